/*
 * Click handler that closes the dialog it was built with, whichever view was clicked, and does
 * nothing else.
 */
package com.zalterio.iapp.basic;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final SettingActivity activity;

    final Dialog dialog;

    DialogDismissListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
