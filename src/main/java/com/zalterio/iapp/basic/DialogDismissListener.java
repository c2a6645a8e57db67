package com.zalterio.iapp.basic;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final SettingActivity activity;

    final Dialog dialog;

    DialogDismissListener(SettingActivity adapter, Dialog dialog) {
        this.activity = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
