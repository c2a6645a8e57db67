/*
 * Any click logs out through the settings activity; the clicked view is ignored.
 */
package com.zalterio.iapp.basic;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout();
    }
}
