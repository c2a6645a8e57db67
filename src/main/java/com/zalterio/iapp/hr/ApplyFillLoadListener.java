/*
 * Drives paging for the fill list. Load-more fetches the page held in fillPage for the dates in
 * the start and end fields, and refresh does nothing.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class ApplyFillLoadListener implements ListLoadListener {
	final ApplyActivity activity;

	ApplyFillLoadListener(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		this.activity.loadFillRecords(this.activity.startDate.getText()
				.toString(), this.activity.endDate.getText().toString(),
				this.activity.fillPage);
	}
}
