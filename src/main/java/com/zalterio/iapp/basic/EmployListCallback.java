package com.zalterio.iapp.basic;

import com.zalterio.lib.ListLoadListener;

class EmployListCallback implements ListLoadListener {

    final EmployListActivity activity;

    EmployListCallback(EmployListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.pageIndex);
    }

}
