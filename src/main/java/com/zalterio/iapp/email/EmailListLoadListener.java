/*
 * Maps pull-to-refresh and load-more to fetchRange calls on the receiver activity, using pages of
 * 15.
 */
package com.zalterio.iapp.email;

import com.zalterio.lib.ListLoadListener;

class EmailListLoadListener implements ListLoadListener {

    final EmailReceiverActivity activity;

    EmailListLoadListener(EmailReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reload at least 15 messages, or as many as are currently shown.
        int count = activity.messageAdapter.getCount() > 15 ? activity.messageAdapter.getCount() : 15;
        // For example, with 20 rows shown the count is 20, and with 8 rows shown it is 15; both
        // start from index 1.
        activity.fetchRange(1, count);
    }

    @Override
    public void onLoadMore() {
        activity.fetchRange(activity.curIndex, 15);
    }
}
