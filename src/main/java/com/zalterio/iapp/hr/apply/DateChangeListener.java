/*
 * Copies each date the picker reports into the shared calendar and keeps its time fields; months
 * are zero-based on both sides, so March arrives as 2.
 */
package com.zalterio.iapp.hr.apply;

import android.widget.DatePicker;

import java.util.Calendar;

class DateChangeListener implements DatePicker.OnDateChangedListener {
final BaseApplyActivity owner;
	
	final Calendar calendar;
	
	DateChangeListener(BaseApplyActivity owner, Calendar calendar) {
		this.owner = owner;
		this.calendar = calendar;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		calendar.set(year, monthOfYear, dayOfMonth);
	}

}
