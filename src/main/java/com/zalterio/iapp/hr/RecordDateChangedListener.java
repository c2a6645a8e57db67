/*
 * Copies the date chosen in a DatePicker into a text view as year-month-day.
 */
package com.zalterio.iapp.hr;

import android.widget.DatePicker;
import android.widget.TextView;

class RecordDateChangedListener implements DatePicker.OnDateChangedListener {
	final RecordActivity activity;
	final TextView dateView;

	RecordDateChangedListener(RecordActivity activity, TextView dateView) {
		this.activity = activity;
		this.dateView = dateView;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months count from zero, so 1 is added; month 0 shows as 1. Parts are not
		// zero-padded.
		this.dateView.setText(year + "-" + (1 + monthOfYear) + "-" + dayOfMonth);
	}
}
