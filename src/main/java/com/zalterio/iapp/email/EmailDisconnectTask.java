package com.zalterio.iapp.email;

/**
 * Closes the mail connection when there is one. Without one it does nothing, and errors are
 * only printed.
 */
class EmailDisconnectTask implements Runnable {

    final EmailReceiverActivity activity;

    EmailDisconnectTask(EmailReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.mailConnection != null) {
                activity.mailConnection.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
