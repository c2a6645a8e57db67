package com.zalterio.iapp.hr;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
	final ApplyActivity activity;
	ApplyClickListener(ApplyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Every click opens the picker for startDate, whichever view was clicked.
		activity.showDatePicker(activity.startDate);
	}
}
