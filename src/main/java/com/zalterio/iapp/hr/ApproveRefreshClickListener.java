package com.zalterio.iapp.hr;

import android.view.View;

class ApproveRefreshClickListener implements View.OnClickListener {
	final ApproveActivity activity;

	ApproveRefreshClickListener(ApproveActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		activity.showDatePicker(activity.beginDateEdit);
	}
}
