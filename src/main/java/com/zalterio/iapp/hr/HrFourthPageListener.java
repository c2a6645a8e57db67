/*
 * Loads the fourth tab through queryAllEnded, 15 items per page. Unlike the first tab, this query
 * takes no name filter.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class HrFourthPageListener implements ListLoadListener {
    final HrCollaborativeActivity activity;

    HrFourthPageListener(HrCollaborativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh clears the counters and starts over with range 4, no date and page 1, whatever
        // filter is stored in fourthRange and fourthDate.
        activity.fourthTotal = 1;
        activity.fourthLoaded = 0;
        activity.queryAllEnded(4, "", 1, 15);
    }

    @Override
    public void onLoadMore() {
        // Load more uses fourthRange and fourthDate together with fourthPage.
        activity.queryAllEnded(activity.fourthRange, activity.fourthDate, activity.fourthPage, 15);
    }
}
