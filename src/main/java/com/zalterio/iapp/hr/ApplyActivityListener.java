/*
 * Forwards tab selections from the shared tab widget to ApplyActivity, which shows the page at
 * that index; the reset flag is not used.
 */
package com.zalterio.iapp.hr;

import com.zalterio.lib.TabSelectionListener;

class ApplyActivityListener implements TabSelectionListener {
    final ApplyActivity activity;

    ApplyActivityListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index, boolean reset) {
        activity.showPage(index);
    }
}
