/*
 * Any click opens the date picker for the apply screen's end date field.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class ApplyEndDateClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyEndDateClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.endDate);
	}
}
