/*
 * Fills a trip request row from a TripApply and keeps its checkbox tied to the entry's checked
 * flag.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.Record;

public class TripApplyHolder extends ApplyHolder {
    TextView beginView, endView, tripTimeView, statusView, nameView, originView, destinationView, applyView, reasonView;
    CheckBox checkBox;
    TripApply item;

    @Override
    public void initView(View view) {
        beginView = (TextView) view.findViewById(R.id.beginTime);
        endView = (TextView) view.findViewById(R.id.endTime);
        tripTimeView = (TextView) view.findViewById(R.id.tripTime);
        statusView = (TextView) view.findViewById(R.id.status);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        originView = (TextView) view.findViewById(R.id.tv_origin);
        destinationView = (TextView) view.findViewById(R.id.tv_destination);
        applyView = (TextView) view.findViewById(R.id.tv_apply);
        reasonView = (TextView) view.findViewById(R.id.reason);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
        // The listener reads holder.item when fired, so it always targets the entry bound most
        // recently.
        checkBox.setOnCheckedChangeListener(new TripCheckListener(this));
    }

    @Override
    public void bindItem(Record record) {
        bindTripApply((TripApply) record);
    }

    public void bindTripApply(final TripApply apply) {
        // Assigned before setChecked below, because that call fires TripCheckListener, which
        // writes to holder.item; in the other order the previous entry's flag would change.
        this.item = apply;
        beginView.setText(apply.startDate);
        endView.setText(apply.endDate);
        // Shows the duration followed by the unit word from TripApply; for example, 3 and 天 give
        // 3天.
        tripTimeView.setText(apply.duration + apply.unit);
        statusView.setText(apply.getStatusLabel());
        nameView.setText(apply.name);
        originView.setText(apply.origin);
        destinationView.setText(apply.destination);
        applyView.setText(apply.applyDate);
        reasonView.setText(apply.reason);
        // Decided entries (1 approved, 2 rejected) hide the checkbox; others show it with the
        // stored flag.
        if (apply.status == 1 || apply.status == 2) checkBox.setVisibility(View.GONE);
        else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(apply.checked);
        }
        setStatusColor(statusView,apply);
    }
}
