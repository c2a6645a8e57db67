/*
 * Handles the buttons of a date-time dialog: confirm writes the shared calendar into display using
 * format, then recomputes the duration between the start and end texts through the owner's
 * showDuration. Every click dismisses the dialog.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateTimeConfirmListener implements View.OnClickListener {
	
	final BaseApplyActivity owner;
	
	final TextView display;
	final SimpleDateFormat format;
	final Calendar calendar;

	final TextView durationView;
	final TextView startView;
	final TextView endView;
	
	final Dialog dialog;

	DateTimeConfirmListener(BaseApplyActivity owner, TextView display, SimpleDateFormat format, Calendar calendar, TextView durationView, TextView startView, TextView endView, Dialog dialog) {
		this.owner = owner;
		this.display = display;
		this.format = format;
		this.calendar = calendar;
		
		this.durationView = durationView;
		this.startView = startView;
		this.endView = endView;
		
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.confirm:
			// Set before the duration is parsed, so when display is the start or end view, its new
			// text is what gets parsed.
			display.setText(format.format(calendar.getTime()));

			//显示时长
			try {
				// The duration comes from the texts of startView and endView and is shown in
				// durationView; if either text does not match format, it is left unchanged.
				Date sDate = format.parse(startView.getText().toString());
				Date eDate = format.parse(endView.getText().toString());
				
				owner.showDuration(durationView, sDate, eDate);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}
		// Reached for every button id, so a click other than confirm closes the dialog without
		// changing any view.
		dialog.dismiss();
	}
}
