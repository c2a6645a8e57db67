/*
 * Reads a year from the ApplyActivity year field and loads that year's attendance detail.
 */
package com.zalterio.iapp.hr;

import android.text.format.Time;
import android.view.View;

class ApplyYearClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyYearClickListener(ApplyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		int year;
		try {
			year = Integer.parseInt(activity.yearInput.getText().toString());
		} catch (NumberFormatException e) {
			// Empty or non-numeric text falls back to the current year, so a load still happens.
			Time time = new Time();
			time.setToNow();
			year = time.year;
			e.printStackTrace();
		}
		activity.loadAttendanceDetail(year);
	}
}
