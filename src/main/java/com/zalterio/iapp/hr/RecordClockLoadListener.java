/*
 * Connects list gestures to RecordActivity's duty-record query over the stored date range.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class RecordClockLoadListener implements ListLoadListener {
	final RecordActivity activity;

	RecordClockLoadListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 with the first flag true. Load-more keeps recordPage and
		// passes false.
		this.activity.queryDutyRecord(true, true,
				this.activity.recordStartDate, this.activity.recordEndDate, 1);
	}

	@Override
	public void onLoadMore() {
		this.activity.queryDutyRecord(false, true,
				this.activity.recordStartDate, this.activity.recordEndDate,
				this.activity.recordPage);
	}
}
