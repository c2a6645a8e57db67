/*
 * Starts one of three application forms from the add screen. Each form is opened through
 * startActivityWithTitle with its own title string resource.
 */
package com.zalterio.iapp.hr;

import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddFillActivity;
import com.zalterio.iapp.hr.apply.ApplyAddLeaveActivity;
import com.zalterio.iapp.hr.apply.ApplyAddTripActivity;

class HrFormAddClickListener implements View.OnClickListener {
    final HrGroupAddActivity activity;

    HrFormAddClickListener(HrGroupAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view ids themselves select the form: 0 is leave, 1 is trip and 2 is fill. Any other
        // id does nothing.
        switch (v.getId()) {
        // Ids generated from layout resources would not match these small numbers. The views need
        // their ids set to exactly 0, 1 and 2 for a click to do anything.
        case 0:
            activity.startActivityWithTitle(ApplyAddLeaveActivity.class, R.string.hr_apply_leave);
            break;
        case 1:
            activity.startActivityWithTitle(ApplyAddTripActivity.class, R.string.hr_apply_trip);
            break;
        case 2:
            activity.startActivityWithTitle(ApplyAddFillActivity.class, R.string.hr_apply_fill);
            break;
        }
    }
}
