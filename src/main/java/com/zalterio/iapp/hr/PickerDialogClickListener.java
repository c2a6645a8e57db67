/*
 * Handles the buttons of the search dialog: cancel and close dismiss it, and confirm applies the
 * search and then dismisses it.
 */
package com.zalterio.iapp.hr;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;

class PickerDialogClickListener implements View.OnClickListener {
    final HrCollaborativeActivity activity;
    final Dialog dialog;
    /**
     * Passed unchanged to applySearch, together with the date, range and name views.
     */
    final int type;
    final TextView dateView;
    final TextView rangeView;
    final TextView nameView;

    PickerDialogClickListener(HrCollaborativeActivity activity, Dialog dialog, int type, TextView dateView, TextView rangeView, TextView nameView) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
        this.dateView = dateView;
        this.rangeView = rangeView;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
        case R.id.close:
            dialog.dismiss();
            break;
        // applySearch runs before dismiss, so it reads the date, range and name views while the
        // dialog is still showing. Any other view id does nothing.
        case R.id.confirm:
            activity.applySearch(type, dateView, rangeView, nameView);
            dialog.dismiss();
            break;
        }
    }
}
