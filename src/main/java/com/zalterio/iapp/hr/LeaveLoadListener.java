/*
 * Requests the next leave page with the current keyword when the list asks for more. Refresh does
 * nothing.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class LeaveLoadListener implements ListLoadListener {
	final ApproveActivity activity;

	LeaveLoadListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// leavePage already names the next page, because the handler advances it after each
		// non-empty page.
		this.activity.loadLeaveList(activity.keywordEdit.getText().toString(), activity.leavePage, activity.pageRows);
	}
}
