/*
 * Drives refresh and paging of the attendance exception list over the stored exception date range.
 * Refresh asks for page 1, and load more asks for errorPage.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class RecordExceptionLoadListener implements ListLoadListener {
	final RecordActivity activity;

	RecordExceptionLoadListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.queryDutyException(this.activity.exceptionStartDate,
				this.activity.exceptionEndDate, 1);
	}

	@Override
	public void onLoadMore() {
		this.activity.queryDutyException(this.activity.exceptionStartDate,
				this.activity.exceptionEndDate, this.activity.errorPage);
	}
}
