package com.zalterio.iapp;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final MainActivity activity;

    PhotoClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.openSettings();
    }
}
