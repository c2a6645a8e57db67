/*
 * Opens the activity's status picker for the tapped field. It must be attached only to EditText
 * views, because the view is cast.
 */
package com.zalterio.iapp.hr;

import android.view.View;
import android.widget.EditText;

class PickerOpenClickListener implements View.OnClickListener {
	final ApproveActivity activity;

	PickerOpenClickListener(ApproveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.showStatusPicker((EditText) view);
	}
}
