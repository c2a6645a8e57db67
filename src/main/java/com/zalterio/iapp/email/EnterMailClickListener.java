package com.zalterio.iapp.email;

import android.view.View;
import android.widget.CheckBox;

import com.zalterio.util.AppInitializer;

/**
 * Saves the box's checked state as the tip setting, then calls AppInitializer.startEmail.
 */
class EnterMailClickListener implements View.OnClickListener {
    final EmailHelpActivity activity;

    final CheckBox box;

    EnterMailClickListener(EmailHelpActivity activity, CheckBox box) {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        activity.saveTipSetting(box.isChecked());
        AppInitializer.startEmail(activity, "", false);
    }
}
