/*
 * When the attachment row is clicked, opens the directory from AppUtils.getEmailDir in an app that
 * handles ACTION_VIEW for application types.
 */
package com.zalterio.iapp.email;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalterio.iapp.R;

import java.io.File;

class AttachmentOpenListener implements View.OnClickListener {

    final EmailDetailActivity activity;

    AttachmentOpenListener(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Only the view with id att_layout reacts; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.att_layout:
                try {
                    File dir = new File(com.zalterio.util.AppUtils.getEmailDir());
                    Uri uri = Uri.fromFile(dir);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(uri, "application/*");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
