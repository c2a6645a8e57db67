/*
 * Any click opens the date picker for the approve screen's end date field, whichever view was
 * clicked.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class ApproveEndDateClickListener implements View.OnClickListener {
	final ApproveActivity activity;

	ApproveEndDateClickListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showDatePicker(this.activity.endDateEdit);
	}
}
