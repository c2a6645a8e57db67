package com.zalterio.iapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;

class MainBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainBroadcastReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Logger.log(this, intent.getAction());
        if ("com.zalterio.iapp.IMAGE_CHANGE_ACTION".equals(intent.getAction())) {
            String path = intent.getStringExtra("image-path");
            if (!TextUtils.isEmpty(path)) {
                Logger.log(this, path);
                if (this.activity.photoView != null) {
                    AppUtils.savePhotoPath(this.activity.getApplicationContext(), path);
                    this.activity.photoView.setImageBitmap(AppUtils.addPhotoShadow(this.activity.getBaseContext()));
                }
            }
        }
        if ("com.zalterio.iapp.MESSAGE_CHANGE_ACTION".equals(intent.getAction())) {
            int index = intent.getIntExtra("message-index", 0);
            int messageNum = intent.getIntExtra("message-num", 0);
            Message.obtain(this.activity.handler, 1, index, messageNum).sendToTarget();
        }
    }
}
