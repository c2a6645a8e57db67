package com.zalterio.iapp.hr;

import android.view.View;
import android.widget.EditText;

class ApplyEditTextClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyEditTextClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showStatusPicker((EditText) v);
	}
}
