/*
 * Handles a tap on a row in the dialog's list by handing the row position to the setting
 * activity's startPhotoSource, then closing the dialog.
 */
package com.zalterio.iapp.basic;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    final Dialog dialog;

    DialogItemClickListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startPhotoSource(position);
        dialog.dismiss();
    }
}
