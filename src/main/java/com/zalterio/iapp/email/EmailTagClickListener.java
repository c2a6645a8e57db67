/*
 * Opens the screen named in a clicked view's tag, passes the tag's title and editable flag as
 * extras, then plays the slide-in transition.
 */
package com.zalterio.iapp.email;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;

class EmailTagClickListener implements View.OnClickListener {

    final EmailMainActivity activity;

    EmailTagClickListener(EmailMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Tag holds: title, target activity class, editable flag.
        Object[] item = (Object[]) v.getTag();
        // Tag elements are read by position, so the tag array needs at least three entries in the
        // order shown.
        Intent intent = new Intent(activity.getBaseContext(), (Class<?>) item[1]);
        intent.putExtra("bar-title-str", (String) item[0]);
        intent.putExtra("editable", (Boolean) item[2]);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
