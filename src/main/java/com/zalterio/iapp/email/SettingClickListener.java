/*
 * Whatever view was clicked, opens EmailSettingActivity from the main email screen with its bar
 * title extra and a slide-in-from-right transition.
 */
package com.zalterio.iapp.email;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;

class SettingClickListener implements View.OnClickListener {

    final EmailMainActivity activity;

    SettingClickListener(EmailMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getBaseContext(), EmailSettingActivity.class);
        intent.putExtra("bar-title-str", "邮箱账号设置");
        activity.startActivity(intent);
        // Must follow startActivity so it applies to that launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
