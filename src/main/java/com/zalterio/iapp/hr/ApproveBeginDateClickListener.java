/*
 * Any click opens the date picker for the approve screen's begin date field.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class ApproveBeginDateClickListener implements View.OnClickListener {
	final ApproveActivity activity;

	ApproveBeginDateClickListener(ApproveActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.beginDateEdit);
	}
}
