/*
 * Keeps the activity's shared calendar in step with a DatePicker and shows the picked date in one
 * TextView, using the activity's dateFormat.
 */
package com.zalterio.iapp.hr;

import android.widget.DatePicker;
import android.widget.TextView;

class DateChangedListener implements DatePicker.OnDateChangedListener {
    final HrCollaborativeActivity activity;
    TextView textView;

    DateChangedListener(HrCollaborativeActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as Calendar.set expects, so it passes straight through. The
        // calendar lives on the activity, so any code reading it sees this date.
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        textView.setText(activity.dateFormat.format(activity.calendar.getTime()));
    }

}
