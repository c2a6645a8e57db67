/*
 * For any clicked view, opens the mail editor from the main email screen with its bar title and a
 * slide-in-from-right transition.
 */
package com.zalterio.iapp.email;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;

class NewMailClickListener implements View.OnClickListener {

    final EmailMainActivity activity;

    NewMailClickListener(EmailMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getBaseContext(), EmailEidtorActivity.class);
        intent.putExtra("bar-title-str", "新邮件");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
