/*
 * Paging listener for the employee list: load more asks the activity for the page at pageIndex,
 * while refresh does nothing.
 */
package com.zalterio.iapp.basic;

import com.zalterio.lib.ListLoadListener;

class EmployListLoadMoreListener implements ListLoadListener {

    final EmployListActivity activity;

    EmployListLoadMoreListener(EmployListActivity activity) {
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
