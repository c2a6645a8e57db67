/*
 * Opens the new-application form that matches the ApplyActivity pager page: page 0 opens leave, 1
 * trip and 2 fill, each with its title string, a null argument and a fixed code (1, 3 or 5); any
 * other page does nothing.
 */
package com.zalterio.iapp.hr;

import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddFillActivity;
import com.zalterio.iapp.hr.apply.ApplyAddLeaveActivity;
import com.zalterio.iapp.hr.apply.ApplyAddTripActivity;

class ApplyTypeClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyTypeClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		switch (activity.viewPager.getCurrentItem()) {
			case 0:
				activity.startDetailActivity(ApplyAddLeaveActivity.class,
						R.string.hr_apply_leave, null, 1);
				break;
			case 1:
				activity.startDetailActivity(ApplyAddTripActivity.class,
						R.string.hr_apply_trip, null, 3);
				break;
			case 2:
				activity.startDetailActivity(ApplyAddFillActivity.class,
						R.string.hr_apply_fill, null, 5);
				break;
		}
	}
}
