/*
 * Confirm button for a number-picker dialog: it closes the dialog and writes the chosen value into
 * the input field.
 */
package com.zalterio.iapp.hr;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalterio.lib.NumberPicker;

class NumberPickerConfirmListener implements View.OnClickListener {
	final Dialog dialog;
	final EditText input;
	final NumberPicker picker;
	final ApplyActivity activity;
	NumberPickerConfirmListener(ApplyActivity activity,Dialog dialog,EditText input,NumberPicker picker){
		this.activity=activity;
		this.dialog=dialog;
		this.input=input;
		this.picker=picker;
	}
	public void onClick(View v) {
		dialog.dismiss();
		// Appending "" turns the int into text, for example 3 becomes "3".
		input.setText(picker.getValue()+"");
	}
}
