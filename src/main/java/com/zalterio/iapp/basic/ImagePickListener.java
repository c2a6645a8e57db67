/*
 * Shows a toast when either image button is clicked, with the message picked by the clicked view's
 * id; any other id keeps the initial message.
 */
package com.zalterio.iapp.basic;

import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.util.ToastUtils;

class ImagePickListener implements View.OnClickListener {

    final InfoEditorActivity activity;

    ImagePickListener(InfoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = "";
        switch (v.getId()) {
            case R.id.image_add:
                message = "";
                break;
            case R.id.image_take:
                message = "";
                break;
        }
        ToastUtils.showToast(activity.getBaseContext(), message);
    }
}
