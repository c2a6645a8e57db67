/*
 * Drives paging for the leave list. Load-more fetches the page held in leavePage for the dates in
 * the start and end fields, and refresh does nothing.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class ApplyLeaveLoadListener implements ListLoadListener {
	final ApplyActivity activity;

	ApplyLeaveLoadListener(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		this.activity.loadLeaveRecords(this.activity.startDate.getText()
				.toString(), this.activity.endDate.getText().toString(),
				this.activity.leavePage);
	}
}
