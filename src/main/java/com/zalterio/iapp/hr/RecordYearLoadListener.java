/*
 * Reloads attendance details for the stored attendanceYear on refresh. Load-more does nothing,
 * because this list is not paged.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class RecordYearLoadListener implements ListLoadListener {
	RecordYearLoadListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	final RecordActivity activity;

	@Override
	public void onRefresh() {
		this.activity.queryAttendanceDetail(this.activity.attendanceYear);
	}

	@Override
	public void onLoadMore() {
	}
}
