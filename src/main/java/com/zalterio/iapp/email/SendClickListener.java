package com.zalterio.iapp.email;

import android.view.View;

/**
 * Starts a new MailSendTask thread per accepted click. The click sets activity.sending and the task
 * clears it.
 */
class SendClickListener implements View.OnClickListener {

    final EmailEidtorActivity activity;

    SendClickListener(EmailEidtorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks while a send is already running.
        if (activity.sending == false) {
            activity.sending = true;
            new Thread(new MailSendTask(this)).start();
        }
    }
}
