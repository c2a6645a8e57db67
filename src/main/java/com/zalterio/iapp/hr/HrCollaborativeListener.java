/*
 * Passes each tab selection, with its reset flag, to the collaborative activity's selectPage,
 * which switches to the page at that index.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.TabSelectionListener;

class HrCollaborativeListener implements TabSelectionListener {
    final HrCollaborativeActivity activity;

    HrCollaborativeListener(HrCollaborativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index, boolean reset) {
        activity.selectPage(index, reset);
    }
}
