/*
 * Fills a leave request row from a LeaveApply and mirrors its checkbox onto the entry's checked
 * flag.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.Record;

public class LeaveApplyHolder extends ApplyHolder {
    TextView startView, endView, dateView, typeView, statusView, nameView,reasonView;
    CheckBox checkBox;
    LeaveApply item;
    @Override
    public void initView(View view) {
        startView = (TextView) view.findViewById(R.id.text_1);
        endView = (TextView) view.findViewById(R.id.text_3);
        dateView = (TextView) view.findViewById(R.id.text_4);
        typeView = (TextView) view.findViewById(R.id.text_2);
        statusView = (TextView) view.findViewById(R.id.text_5);
        nameView = (TextView) view.findViewById(R.id.text_name);
        reasonView = (TextView) view.findViewById(R.id.reason);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
        // The listener reads holder.item at event time, so one instance serves every entry this
        // holder is bound to.
        checkBox.setOnCheckedChangeListener(new LeaveCheckListener(this));
    }

    @Override
    public void bindItem(Record record) {
        bindLeaveApply((LeaveApply)record);
    }
    public void bindLeaveApply(final LeaveApply apply) {
        // Set before setChecked below, because setChecked triggers LeaveCheckListener, which
        // writes to holder.item; in the reverse order the previously bound entry would be altered.
        this.item = apply;
        startView.setText(apply.startDateTime);
        endView.setText(apply.endDateTime);
        dateView.setText(apply.date);
        typeView.setText(apply.type);
        statusView.setText(apply.getStatusLabel());
        reasonView.setText(apply.getReason());
        nameView.setText(apply.name);
        // Approved or rejected entries lose the checkbox; pending ones show it, restored from the
        // entry's stored flag.
        if (apply.status == 1 || apply.status == 2) checkBox.setVisibility(View.GONE);
        else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(apply.checked);
        }
        setStatusColor(statusView,apply);
    }
}
