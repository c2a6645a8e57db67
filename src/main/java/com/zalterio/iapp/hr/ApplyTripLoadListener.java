/*
 * Drives paging for the trip list. Load-more fetches the page held in tripPage for the dates in
 * the start and end fields, and refresh does nothing.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class ApplyTripLoadListener implements ListLoadListener {
	final ApplyActivity activity;

	ApplyTripLoadListener(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		this.activity.loadTripRecords(this.activity.startDate.getText()
				.toString(), this.activity.endDate.getText().toString(),
				this.activity.tripPage);
	}
}
