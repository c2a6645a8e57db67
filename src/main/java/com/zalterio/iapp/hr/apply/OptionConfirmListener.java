/*
 * Handles the buttons of an option picker dialog: confirm shows the picked label and stores the
 * matching value as the display's tag, and every click dismisses the dialog.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.lib.NumberPicker;

class OptionConfirmListener implements View.OnClickListener {

	final BaseApplyActivity owner;
	
	final NumberPicker	picker;
	final TextView		display;
	final String[]		labels;
	final String[]		values;
	final Dialog		dialog;

	OptionConfirmListener(BaseApplyActivity owner, NumberPicker picker, TextView display, String[] labels, String[] values, Dialog dialog) {
		this.owner = owner;
		
		this.picker = picker;
		this.display = display;
		this.labels = labels;
		this.values = values;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.confirm:
			
			// The picker value indexes both arrays, so its range must fit them; value 2 shows
			// labels[2] and tags values[2].
			int value = picker.getValue();
			
			display.setText(labels[value]);
			display.setTag(values[value]);
			
			break;
		default:
			break;
		}
		
		dialog.dismiss();
	}
}
