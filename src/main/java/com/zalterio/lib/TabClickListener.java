package com.zalterio.lib;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabWidget widget;
	private final int index;

	TabClickListener(TabWidget  widget, int index) {
		this.widget = widget;
		this.index = index;
	}

	public void onClick(View v) {
		// Only react when a different tab than the current one is clicked.
				if (widget.currentTab != index) {
					widget.setCurrentTab(index);
					if (widget.listener != null) {
						widget.listener.onTabSelected(index, true);
					}
				}
	}
}
