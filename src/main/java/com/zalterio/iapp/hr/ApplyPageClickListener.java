package com.zalterio.iapp.hr;

import android.view.View;

class ApplyPageClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyPageClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.endDate);
	}
}
