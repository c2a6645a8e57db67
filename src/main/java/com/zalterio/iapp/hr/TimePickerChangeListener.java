/*
 * Writes the time-range choice from the shared NumberPicker into its TextView.
 */
package com.zalterio.iapp.hr;

import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.lib.NumberPicker;
import com.zalterio.lib.OnValueChangeListener;

class TimePickerChangeListener implements OnValueChangeListener {
    final HrCollaborativeActivity activity;
    TextView textView;

    TimePickerChangeListener(HrCollaborativeActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
    
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The picker also serves the type field, so this tag check skips type changes. If the tag
        // is null, for example before any field has set it, unboxing it throws.
        if (R.id.time == (Integer) picker.getTag()) {
            textView.setText(picker.getDisplayedValues()[newVal]);
            // The index is stored as the tag, so the selected position can be read back as well as
            // its label.
            textView.setTag(newVal);
        }
    }
}
