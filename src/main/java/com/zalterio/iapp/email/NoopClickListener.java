/*
 * Click handler for the setting form rows; its onClick does nothing, so taps on those rows have no
 * effect.
 */
package com.zalterio.iapp.email;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final EmailSettingActivity activity;

    NoopClickListener(EmailSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
