/*
 * Row holder for ClockRecord that adds date, duty time, status and reason views on top of
 * RecordHolder's editor and delete controls.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ClickableRecord;

public class ClockRecordHolder extends RecordHolder {
    TextView dateView;
    TextView checkTimeView;
    TextView statusView;
    TextView reasonView;

    @Override
    public void initView(View view, View.OnClickListener listener) {
        // Wires the layout, editor and delete views to the shared listener before this row's own
        // views are found.
        super.initView(view, listener);
        dateView = (TextView) view.findViewById(R.id.date);
        checkTimeView = (TextView) view.findViewById(R.id.checkTime);
        statusView = (TextView) view.findViewById(R.id.status);
        reasonView = (TextView) view.findViewById(R.id.reason);
    }

    @Override
    public void bindItem(ClickableRecord record) {
        bindClockRecord((ClockRecord)record);
    }

    @Override
    public void bindRecord(ApplyRecord record) {
        bindClockRecord((ClockRecord)record);
    }

    public void bindClockRecord(final ClockRecord record) {
        // Must run before colorStatus, which reads the record field that super.bindRecord sets; it
        // also tags the views and picks which buttons show.
        super.bindRecord(record);
        dateView.setText(record.getDate());
        checkTimeView.setText(record.getDutyTime());
        statusView.setText(record.getStatusText());
        reasonView.setText(record.getReason());
        colorStatus(statusView);
    }
}
