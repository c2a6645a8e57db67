package com.zalterio.iapp.basic;

import android.view.View;

class SettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClickListener(SettingActivity adapter) {
        this.activity = adapter;
    }

    @Override
    public void onClick(View v) {
        activity.logout();
    }
}
