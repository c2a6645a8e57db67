/*
 * Opens the activity's search dialog for the tab that is current, offering the static rangeLabels
 * as the range choices.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class HrSearchClickListener implements View.OnClickListener {
    final HrCollaborativeActivity activity;

    HrSearchClickListener(HrCollaborativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSearchDialog(activity.currentTab, HrCollaborativeActivity.rangeLabels, null);
    }
}
