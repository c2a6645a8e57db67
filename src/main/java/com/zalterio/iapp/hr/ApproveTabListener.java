/*
 * Shows the page for the tab the bar reports as selected. The clicked flag is ignored, so a
 * selection made by code and one made by touch act the same.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.TabSelectionListener;

class ApproveTabListener implements TabSelectionListener {
	final ApproveActivity activity;

	ApproveTabListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int which, boolean clicked) {
		this.activity.showTab(which);
	}
}
