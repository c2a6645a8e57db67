package com.zalterio.iapp.hr;

import android.view.View;

class ApplyStatusClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyStatusClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showNumberPicker(activity.yearInput);
	}
}
