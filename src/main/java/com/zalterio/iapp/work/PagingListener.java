/*
 * Connects refresh and load-more on the address list to the activity's loader. A refresh sets the
 * refreshing flag, which lets ContactLoadTask clear the stored contacts, and requests with 1 and
 * 1000. Load more requests the activity's current page with 15.
 */
package com.zalterio.iapp.work;

import com.zalterio.lib.ListLoadListener;

class PagingListener implements ListLoadListener {

	final AddressActivity activity;
	
	PagingListener(AddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.loadAddressList(activity.orgName, activity.personName, 1, 1000);
	}
	
	@Override
	public void onLoadMore() {
		activity.loadAddressList(activity.orgName, activity.personName, activity.page, 15);
	}
}
