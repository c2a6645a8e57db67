/*
 * A horizontal row of tabs. addView gives each child equal width, a default background and a
 * TabClickListener that holds the child's index. setCurrentTab marks one child as selected and
 * clears the rest, and currentTab and listener are shared with that click listener.
 */
package com.zalterio.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalterio.iapp.R;

/**
 * 横向排列的标签栏，点击子视图切换选中的标签
 */
public class TabWidget extends LinearLayout {
	int currentTab = 0;
	TabSelectionListener listener;

	public TabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 添加一个标签，平分宽度，点击时切换到它；未设背景的标签用带底部横条的背景
	 */
	@Override
	public void addView(View child) {
		if (child.getLayoutParams() == null) {
			// Width 0 with weight 1 shares the row evenly among all tabs.
			child.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		if (child.getBackground() == null) {
			// 选中时底部显示横条
			child.setBackgroundResource(R.drawable.tab_middle);
		}
		super.addView(child);
		int index = getChildCount() - 1;
		// The index is fixed when the child is added, so it matches only when tabs are added in
		// order and never removed.
		child.setOnClickListener(new TabClickListener(this, index));
		// A child added at the current index starts selected, so the first tab is selected by
		// default.
		child.setSelected(index == currentTab);
	}

	public void setTabSelectionListener(TabSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * 选中指定的标签，其余取消选中
	 */
	public void setCurrentTab(int index) {
		// Only the selected state changes here; the listener is not called, and the index is not
		// checked against the child count.
		currentTab = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public int getSelectedTab() {
		return currentTab;
	}
}
