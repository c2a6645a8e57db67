/*
 * Relays every click on the view it is attached to into ApplyActivity.searchCurrentTab, so the
 * search reruns for the visible tab.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class ApplyRefreshClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyRefreshClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.searchCurrentTab();
	}
}
