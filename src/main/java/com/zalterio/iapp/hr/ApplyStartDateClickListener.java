/*
 * Click listener that opens the activity's date picker for its start date.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class ApplyStartDateClickListener implements View.OnClickListener {
	final ApplyActivity activity;
	ApplyStartDateClickListener(ApplyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.startDate);
	}
}
