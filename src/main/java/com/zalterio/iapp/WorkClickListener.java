package com.zalterio.iapp;

import android.view.View;

class WorkClickListener implements View.OnClickListener {
    final MainActivity activity;

    WorkClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.openSettings();
    }
}
