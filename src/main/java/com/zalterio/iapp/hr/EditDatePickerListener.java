/*
 * Writes a date picked in a dialog into ApproveActivity's begin or end edit field as
 * year-month-day text, with the month shifted from 0-based to 1-based.
 */
package com.zalterio.iapp.hr;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zalterio.iapp.R;
import com.zalterio.util.AppUtils;

class EditDatePickerListener implements DatePickerDialog.OnDateSetListener {
	final ApproveActivity activity;
	final Time time;
	final EditText textField;

	EditDatePickerListener(ApproveActivity activity, Time time, EditText editText) {
		this.activity = activity;
		this.time = time;
		this.textField = editText;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int day) {
		time.year = year;
		time.month = monthOfYear;
		time.monthDay = day;
		switch (this.textField.getId()) {
			// A begin date after the current end date is written into both fields, so begin never
			// passes end.
			case R.id.edit_beginDate:
				Time endTime = AppUtils.parseDateField(activity.endDateEdit);
				if (time.after(endTime)) {
					this.textField.setText(year + "-" + (monthOfYear + 1) + "-" + day);
					activity.endDateEdit.setText(year + "-" + (monthOfYear + 1) + "-" + day);
				} else {
					this.textField.setText(year + "-" + (monthOfYear + 1) + "-" + day);
				}
				break;
			// The end date is written only if it is not before begin. Otherwise the field is
			// unchanged, though the shared Time still holds the rejected date.
			case R.id.edit_endDate:
				Time beginTime = AppUtils.parseDateField(activity.beginDateEdit);
				if (!time.before(beginTime)) {
					this.textField.setText(year + "-" + (monthOfYear + 1) + "-" + day);
				}
				break;
		}
	}
}
