/*
 * Row holder for LeaveRecord that shows the date, reason, duration in days, type name and colored
 * status beside RecordHolder's edit and delete controls.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ClickableRecord;

public class LeaveRecordHolder extends RecordHolder {
    TextView dateView;
    TextView reasonView;
    TextView durationView;
    TextView typeView;
    TextView statusView;

    @Override
    public void initView(View view, View.OnClickListener listener) {
        super.initView(view, listener);
        dateView = (TextView) view.findViewById(R.id.text_1);
        reasonView = (TextView) view.findViewById(R.id.text_3);
        durationView = (TextView) view.findViewById(R.id.text_4);
        typeView = (TextView) view.findViewById(R.id.text_2);
        statusView = (TextView) view.findViewById(R.id.text_5);
    }

    @Override
    public void bindItem(ClickableRecord record) {
        bindLeaveRecord((LeaveRecord)record);
    }

    @Override
    public void bindRecord(ApplyRecord record) {
        // Both bind entry points cast to LeaveRecord, so any other ApplyRecord subtype throws
        // ClassCastException.
        bindLeaveRecord((LeaveRecord)record);
    }

    public void bindLeaveRecord(final LeaveRecord record) {
        // Runs first because colorStatus reads the record field that this call sets.
        super.bindRecord(record);
        dateView.setText(record.getDate());
        reasonView.setText(record.getReason());
        // The day suffix is always appended; for example, a duration of 1.5 shows as 1.5天.
        durationView.setText(record.getDuration() + "天");
        typeView.setText(record.getTypeName());
        statusView.setText(record.getStatusText());
        colorStatus(statusView);
    }
}
