/*
 * Connects the list's pull-to-refresh and load-more to loadEmployees, using the current search
 * text as the filter each time.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class EmployeePagingListener implements ListLoadListener {
    final EmployeeListActivity activity;

    EmployeePagingListener(EmployeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh always starts again from page 1. Load more uses activity.page as it stands, so
        // that field must already hold the next page to fetch.
        activity.loadEmployees(1, activity.searchEdit.getText().toString());
    }

    @Override
    public void onLoadMore() {
        activity.loadEmployees(activity.page, activity.searchEdit.getText().toString());
    }
}
