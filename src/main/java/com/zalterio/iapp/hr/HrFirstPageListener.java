/*
 * Loads the first tab's list through queryAllTodo, 15 items per page.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class HrFirstPageListener implements ListLoadListener {
    final HrCollaborativeActivity activity;

    HrFirstPageListener(HrCollaborativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh sets total to 1 and loaded to 0, then queries range 4 with an empty date and
        // name from page 1. Load more sends the stored first-tab range, date, name and page again.
        activity.firstTotal = 1;
        activity.firstLoaded = 0;
        activity.queryAllTodo(4, "", "", 1, 15);
    }

    @Override
    public void onLoadMore() {
        activity.queryAllTodo(activity.firstRange, activity.firstDate, activity.firstName, activity.firstPage, 15);
    }
}
