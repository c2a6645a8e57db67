/*
 * Switches the query dialog's shared picker area to suit whichever field gains focus. Date shows
 * the DatePicker, while time and type load their own options into the single NumberPicker. The
 * picker's tag records the field it now serves, and RecordPickerChangeListener reads that tag.
 * Losing focus changes nothing.
 */
package com.zalterio.iapp.hr;

import android.view.View;
import android.widget.DatePicker;

import com.zalterio.iapp.R;
import com.zalterio.lib.NumberPicker;

class RecordFocusListener implements View.OnFocusChangeListener {
	final RecordActivity activity;
	final DatePicker datePicker;
	final NumberPicker numberPicker;
	final String[] timeOptions;
	final String[] typeOptions;

	RecordFocusListener(RecordActivity activity, DatePicker datePicker,
			NumberPicker numberPicker, String[] timeOptions, String[] typeOptions) {
		this.activity = activity;
		this.datePicker = datePicker;
		this.numberPicker = numberPicker;
		this.timeOptions = timeOptions;
		this.typeOptions = typeOptions;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			switch (v.getId()) {
			case R.id.type:
				// This tag is how RecordPickerChangeListener knows to write the picked value into
				// the type view.
				this.numberPicker.setTag(Integer.valueOf(R.id.type));
				this.datePicker.setVisibility(View.GONE);
				this.numberPicker.setVisibility(View.VISIBLE);
				String[] typeOptions = this.typeOptions;
				this.numberPicker.setDisplayedValues(typeOptions);
				// The maximum is the last index; with four options the picker spans 0 to 3.
				this.numberPicker.setMaxValue(typeOptions.length - 1);
				// Reopening a field always resets the picker to the first option instead of
				// keeping the last choice.
				this.numberPicker.setValue(0);
				break;
			case R.id.time:
				this.datePicker.setVisibility(View.GONE);
				this.numberPicker.setVisibility(View.VISIBLE);
				this.numberPicker.setTag(Integer.valueOf(R.id.time));
				String[] timeOptions = this.timeOptions;
				this.numberPicker.setDisplayedValues(timeOptions);
				this.numberPicker.setMaxValue(timeOptions.length - 1);
				this.numberPicker.setValue(0);
				break;
			// The date case hides the NumberPicker but leaves its tag as it was.
			case R.id.date:
				this.datePicker.setVisibility(View.VISIBLE);
				this.numberPicker.setVisibility(View.GONE);
				break;
			}
	}
}
