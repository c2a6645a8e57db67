/*
 * Copies the NumberPicker's current choice into the time or type view, depending on the field
 * named by the picker's tag, which RecordFocusListener sets.
 */
package com.zalterio.iapp.hr;

import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.lib.NumberPicker;
import com.zalterio.lib.ScrollStateListener;

class RecordPickerChangeListener implements ScrollStateListener {
	final RecordActivity activity;
	final TextView timeView;
	final TextView typeView;

	RecordPickerChangeListener(RecordActivity activity, TextView timeView,
			TextView typeView) {
		this.activity = activity;
		this.timeView = timeView;
		this.typeView = typeView;
	}

	@Override
	public void onScrollStateChange(NumberPicker picker, int scrollState) {
		// The picker's tag tells which field it is currently editing
		int tag = ((Integer) picker.getTag()).intValue();
		if (R.id.time == tag) {
			// The shown text is the label at the picker's current value. For example, value 2
			// shows the third displayed string.
			this.timeView.setText(picker.getDisplayedValues()[picker.getValue()]);
			// The view's tag keeps the chosen index, so the choice can be read back as a number
			// rather than parsed from the label.
			this.timeView.setTag(Integer.valueOf(picker.getValue()));
		} else if (R.id.type == tag) {
			this.typeView.setText(picker.getDisplayedValues()[picker.getValue()]);
			this.typeView.setTag(Integer.valueOf(picker.getValue()));
		}
	}
}
