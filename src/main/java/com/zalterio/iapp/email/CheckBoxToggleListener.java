/*
 * Flips the given check box whenever the clicked view is tapped, so the whole row toggles the box.
 */
package com.zalterio.iapp.email;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
    final EmailHelpActivity activity;

    final CheckBox box;

    CheckBoxToggleListener(EmailHelpActivity activity, CheckBox box) {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        v.setClickable(false);
        box.setChecked(!box.isChecked());
        v.setClickable(true);
    }
}
