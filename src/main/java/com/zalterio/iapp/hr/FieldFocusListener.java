/*
 * Switches the search form's input method as its fields gain focus. The name field gets the soft
 * keyboard, while type, time and date hide it and show the search container with a picker. Type
 * and time share one NumberPicker, which is refilled with that field's value list and tagged with
 * the field id so the value listener knows which field it serves. The date field shows the
 * DatePicker instead, and losing focus changes nothing.
 */
package com.zalterio.iapp.hr;

import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.zalterio.iapp.R;
import com.zalterio.lib.NumberPicker;

class FieldFocusListener implements View.OnFocusChangeListener {
    final HrCollaborativeActivity activity;
    final Window window;
    final View searchContainer;
    final DatePicker datePicker;
    final NumberPicker numberPicker;

    final String[] timeValues;
    final String[] typeValues;

    FieldFocusListener(HrCollaborativeActivity activity, Window window, View searchContainer, DatePicker datePicker, NumberPicker numberPicker, String[] timeValues,
            String[] typeValues) {
        this.activity = activity;
        this.window = window;
        this.searchContainer = searchContainer;
        this.datePicker = datePicker;
        this.numberPicker = numberPicker;
        this.timeValues = timeValues;
        this.typeValues = typeValues;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus has an effect; a focused view whose id is not listed here changes
        // nothing.
        if (hasFocus) {
            switch (v.getId()) {
            case R.id.name:
                activity.toggleSoftInput(window, true);
                searchContainer.setVisibility(View.GONE);
                break;
            case R.id.type:
                activity.toggleSoftInput(window, false);
                searchContainer.setVisibility(View.VISIBLE);
                // The tag marks the picker as serving the type field. TimePickerChangeListener
                // writes text only when the tag is R.id.time, so it does not write type choices.
                numberPicker.setTag(R.id.type);
                datePicker.setVisibility(View.GONE);
                numberPicker.setVisibility(View.VISIBLE);
                numberPicker.setDisplayedValues(typeValues);
                // The maximum is length - 1 so that each index matches one displayed value; for
                // example, three labels give the range 0 to 2.
                numberPicker.setMaxValue(typeValues.length - 1);
                // Each focus resets the picker to the first value and drops the earlier choice.
                numberPicker.setValue(0);
                break;
            case R.id.time:
                activity.toggleSoftInput(window, false);
                searchContainer.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                numberPicker.setVisibility(View.VISIBLE);
                numberPicker.setTag(R.id.time);
                numberPicker.setDisplayedValues(timeValues);
                numberPicker.setMaxValue(timeValues.length - 1);
                numberPicker.setValue(0);
                break;
            // The date field uses only the DatePicker; the NumberPicker is hidden and its tag
            // keeps its previous value.
            case R.id.date:
                activity.toggleSoftInput(window, false);
                searchContainer.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.VISIBLE);
                numberPicker.setVisibility(View.GONE);
                break;
            }
        }
    }
}
