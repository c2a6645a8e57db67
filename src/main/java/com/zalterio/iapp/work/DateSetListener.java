/*
 * Writes a date picked in a dialog into the start or end field of the flow query screen as
 * year-month-day. The picker's zero-based month is shifted up by one, so month 0 is written as 1.
 * The shared Time object is updated before the checks, so it holds the pick even when the field
 * text is not changed.
 */
package com.zalterio.iapp.work;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zalterio.iapp.R;
import com.zalterio.util.AppUtils;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final FlowQueryActivity activity;
	final Time time;
	final EditText editText;
	
	DateSetListener(FlowQueryActivity activity, Time time, EditText editText) {
		this.activity = activity;
		this.time = time;
		this.editText = editText;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		time.year = year;
		time.month = monthOfYear;
		time.monthDay = dayOfMonth;
		switch (editText.getId()) {
		case R.id.start_date:
			Time end = AppUtils.parseDateField(activity.endDateEdit);
			if (time.after(end)) {
				// a start after the current end moves the end date along
				editText.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
				activity.endDateEdit.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
			} else {
				editText.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
			}
			break;
			
		case R.id.end_date:
			Time start = AppUtils.parseDateField(activity.startDateEdit);
			// An end date earlier than the current start is ignored and the field keeps its text.
			// A date equal to the start is accepted.
			if (!time.before(start)) {
				editText.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
			}
			break;
		}
	}
	
	
}
