/*
 * Loads the third tab through queryUncheckedList, 15 items per page; this query takes a range and
 * a date but no name.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class HrThirdPageListener implements ListLoadListener {
    final HrCollaborativeActivity activity;

    HrThirdPageListener(HrCollaborativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh resets the counters and starts again with range 4, no date and page 1. Load more
        // reuses the saved third-tab range, date and page.
        activity.thirdTotal = 1;
        activity.thirdLoaded = 0;
        activity.queryUncheckedList(4, "", 1, 15);
    }

    @Override
    public void onLoadMore() {
        activity.queryUncheckedList(activity.thirdRange, activity.thirdDate, activity.thirdPage, 15);
    }
}
