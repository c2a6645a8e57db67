/*
 * Launches HrGroupAddActivity from the collaborative screen with the apply title, sliding the new
 * screen in from the right.
 */
package com.zalterio.iapp.hr;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;

class HrApplyClickListener implements View.OnClickListener {
    final HrCollaborativeActivity activity;

    HrApplyClickListener(HrCollaborativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getBaseContext(), HrGroupAddActivity.class);
        // The title is passed as a string resource id under "bar-title-id", not as text.
        i.putExtra("bar-title-id", R.string.hrc_apply);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
