/*
 * Opens the status picker for the clicked view, which must be an EditText or the cast throws.
 */
package com.zalterio.iapp.hr;

import android.view.View;
import android.widget.EditText;

class ApplyStatusPickerClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyStatusPickerClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showStatusPicker((EditText) v);
	}
}
