/*
 * Any click opens the number picker for the apply screen's year input.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class ApplyYearPickerClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyYearPickerClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showNumberPicker(activity.yearInput);
	}
}
