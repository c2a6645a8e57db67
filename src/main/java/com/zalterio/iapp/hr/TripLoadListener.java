/*
 * Requests the next trip page with the current keyword when the list asks for more. Refresh does
 * nothing.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class TripLoadListener implements ListLoadListener {
	final ApproveActivity activity;

	TripLoadListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// tripPage already names the next page, because the handler advances it after each
		// non-empty page.
		this.activity.loadTripList(activity.keywordEdit.getText().toString(), activity.tripPage, activity.pageRows);
	}
}
