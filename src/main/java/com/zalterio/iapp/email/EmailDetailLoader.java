package com.zalterio.iapp.email;

/**
 * Background task that loads the activity's current mail item. Any failure is only printed; the
 * progress dialog is dismissed either way.
 */
class EmailDetailLoader implements Runnable {

    final EmailDetailActivity activity;

    EmailDetailLoader(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.loadMessage(activity.mailItem);
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            activity.dismissProgress();
        }
    }
}
