/*
 * Binds an AttendanceException to four TextViews; initView must run first, because bindException
 * writes through the looked-up views and would otherwise throw NullPointerException.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class AttendanceExceptionHolder implements ItemHolder {
    public TextView typeView,dateView,timeView,realTimeView;
    public AttendanceException exception;

    @Override
    public void initView(View view) {
        typeView = (TextView) view.findViewById(R.id.item_error_type);
        dateView = (TextView) view.findViewById(R.id.item_error_date);
        timeView = (TextView) view.findViewById(R.id.item_time);
        realTimeView = (TextView) view.findViewById(R.id.item_error_real_time);
    }

    @Override
    public void bindItem(Record record) {
        // Casts without checking, so binding any other Record type throws ClassCastException.
        bindException((AttendanceException)record);
    }

    public void bindException(AttendanceException e) {
        this.exception = e;
        typeView.setText(e.exceptionType);
        dateView.setText(e.date);
        timeView.setText(e.duration);
        realTimeView.setText(e.realDutyTime);
    }
}
