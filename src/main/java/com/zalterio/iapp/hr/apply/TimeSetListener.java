/*
 * Stores the picker's hour of day (0 to 23) and minute in the shared calendar on each change; the
 * date, seconds and milliseconds stay as they were.
 */
package com.zalterio.iapp.hr.apply;

import android.widget.TimePicker;

import java.util.Calendar;

class TimeSetListener implements TimePicker.OnTimeChangedListener {
final BaseApplyActivity owner;
	
	final Calendar calendar;
	
	TimeSetListener(BaseApplyActivity owner, Calendar calendar) {
		this.owner = owner;
		this.calendar = calendar;
	}
	
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
	}

}
