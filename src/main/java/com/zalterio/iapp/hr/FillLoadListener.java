/*
 * Requests the next fill page with the current keyword when the list asks for more. Refresh does
 * nothing.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class FillLoadListener implements ListLoadListener {
	final ApproveActivity activity;

	FillLoadListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// fillPage already names the next page, because the handler advances it after each
		// non-empty page.
		this.activity.loadFillList(activity.keywordEdit.getText().toString(), activity.fillPage, activity.pageRows);
	}
}
