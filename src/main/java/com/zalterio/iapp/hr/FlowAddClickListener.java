/*
 * Opens FlowAddActivity for the tapped entry and waits for its result under request code 2. It
 * passes the view's tag as "ID" and a title string resource id.
 */
package com.zalterio.iapp.hr;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.work.FlowAddActivity;
import com.zalterio.util.Logger;

class FlowAddClickListener implements View.OnClickListener {
    final HrGroupAddActivity activity;

    FlowAddClickListener(HrGroupAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.log(this, "item:" + v.getId());
        // The view's tag must be a String id, otherwise the cast throws ClassCastException.
        String id = (String) v.getTag();
        Intent i = new Intent(activity.getBaseContext(), FlowAddActivity.class);
        i.putExtra("bar-title-id", R.string.work_add);
        i.putExtra("ID", id);
        activity.startActivityForResult(i, 2);
        // The transition override comes right after startActivityForResult so the slide animation
        // applies to this launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
