/*
 * On any click, opens ExplorerActivity from the receiver screen, passes the bar title in the
 * bar-title-str extra, and plays a slide-in-from-right transition.
 */
package com.zalterio.iapp.email;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.ExplorerActivity;
import com.zalterio.iapp.R;

class AttachmentsClickListener implements View.OnClickListener {

    final EmailReceiverActivity activity;

    AttachmentsClickListener(EmailReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.getBaseContext(), ExplorerActivity.class);
        intent.putExtra("bar-title-str", "所有附件");
        activity.startActivity(intent);
        // Must follow startActivity so it applies to that launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
