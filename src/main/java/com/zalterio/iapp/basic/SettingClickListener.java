package com.zalterio.iapp.basic;

import android.view.View;

class SettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout();
    }
}
