/*
 * Loads the second tab through queryThisStepEnded, 15 items per page.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.ListLoadListener;

class HrSecondPageListener implements ListLoadListener {
    final HrCollaborativeActivity activity;

    HrSecondPageListener(HrCollaborativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh sets total to 1 and loaded to 0, then queries range 4 with an empty date and
        // name from page 1. Load more sends the saved second-tab range, date, name and page again.
        activity.secondTotal = 1;
        activity.secondLoaded = 0;
        activity.queryThisStepEnded(4, "", "", 1, 15);
    }

    @Override
    public void onLoadMore() {
        activity.queryThisStepEnded(activity.secondRange, activity.secondDate, activity.secondName, activity.secondPage, 15);
    }
}
