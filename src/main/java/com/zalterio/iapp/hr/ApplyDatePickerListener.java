/*
 * Writes the date picked in a dialog into an ApplyActivity date field as year-month-day text,
 * keeping the start date from passing the end date.
 */
package com.zalterio.iapp.hr;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zalterio.iapp.R;
import com.zalterio.util.AppUtils;

class ApplyDatePickerListener implements DatePickerDialog.OnDateSetListener {
	final ApplyActivity activity;
	final Time time;
	final EditText textField;

	ApplyDatePickerListener(ApplyActivity activity, Time time, EditText editText) {
		this.activity = activity;
		this.time = time;
		this.textField = editText;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int day) {
		// The shared Time is updated before the comparisons so they test the picked date. The
		// month stays 0-based here, while the text adds one with no zero padding, so month 2 and
		// day 5 are written as "-3-5".
		time.year = year;
		time.month = monthOfYear;
		time.monthDay = day;
		switch (this.textField.getId()) {
			case R.id.start_date:
				// a start date after the end date moves the end date along
				Time endTime = AppUtils.parseDateField(activity.endDate);
				if (time.after(endTime)) {
					this.textField.setText(year + "-" + (monthOfYear + 1) + "-" + day);
					activity.endDate.setText(year + "-" + (monthOfYear + 1) + "-" + day);
				} else {
					this.textField.setText(year + "-" + (monthOfYear + 1) + "-" + day);
				}
				break;
			case R.id.end_date:
				// an end date before the start date is ignored
				Time startTime = AppUtils.parseDateField(activity.startDate);
				// Only a date strictly before the start is dropped, so an end date equal to the
				// start is accepted.
				if (!time.before(startTime)) {
					this.textField.setText(year + "-" + (monthOfYear + 1) + "-" + day);
				}
				break;
		}
	}
}
