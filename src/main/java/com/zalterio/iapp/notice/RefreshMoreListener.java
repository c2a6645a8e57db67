/*
 * Pull-to-refresh reruns the search for the current kind with no keyword and no dates; load-more
 * does nothing.
 */
package com.zalterio.iapp.notice;

import com.zalterio.lib.ListLoadListener;

class RefreshMoreListener implements ListLoadListener {

	final NoticeActivity activity;

	RefreshMoreListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		activity.search(true, true, activity.kind, "", "", "");
	}

}
