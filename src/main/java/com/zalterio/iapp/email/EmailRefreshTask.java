/*
 * Background job that reloads the receiver's current folder, passing in the adapter's current
 * items, and only prints any failure.
 */
package com.zalterio.iapp.email;

class EmailRefreshTask implements Runnable {

    final EmailReceiverActivity activity;

    EmailRefreshTask(EmailReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.loadCurrentFolder(activity.messageAdapter.getItems());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
