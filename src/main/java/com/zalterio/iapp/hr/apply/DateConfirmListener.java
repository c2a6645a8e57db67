/*
 * Handles the buttons of a date dialog: the confirm button writes the shared calendar's time into
 * the display view using format, and any click, confirm or not, dismisses the dialog.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateConfirmListener implements View.OnClickListener {
	
	final BaseApplyActivity owner;
	
	final TextView display;
	final SimpleDateFormat format;
	final Calendar calendar;
	final Dialog dialog;

	DateConfirmListener(BaseApplyActivity owner, TextView display, SimpleDateFormat format, Calendar calendar, Dialog dialog) {
		this.owner = owner;
		this.display = display;
		this.format = format;
		this.calendar = calendar;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.confirm:
			// The calendar is not reset here, so a confirm with no picker change shows its initial
			// value.
			display.setText(format.format(calendar.getTime()));
			
			break;
		default:
			break;
		}
		
		dialog.dismiss();
	}
}
