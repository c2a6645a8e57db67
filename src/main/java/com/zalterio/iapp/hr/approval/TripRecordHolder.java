/*
 * Row holder for TripRecord that adds trip text views to RecordHolder's edit and delete controls
 * and status coloring.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ClickableRecord;

public class TripRecordHolder extends RecordHolder {
    TextView beginTime;
    TextView endTime;
    TextView tripTime;
    TextView status;
    TextView reason;

    @Override
    public void initView(View view, View.OnClickListener listener) {
        // Called first so the shared click listener reaches the row, editor and delete views.
        super.initView(view, listener);
        beginTime = (TextView) view.findViewById(R.id.beginTime);
        endTime = (TextView) view.findViewById(R.id.endTime);
        tripTime = (TextView) view.findViewById(R.id.tripTime);
        status = (TextView) view.findViewById(R.id.status);
        reason = (TextView) view.findViewById(R.id.reson);
    }

    @Override
    public void bindItem(ClickableRecord record) {
        // Both entry points cast to TripRecord, so only that type may be bound here.
        bindTrip((TripRecord)record);
    }

    @Override
    public void bindRecord(ApplyRecord record) {
        bindTrip((TripRecord)record);
    }

    public void bindTrip(final TripRecord trip) {
        // Runs first because colorStatus below reads the record field that super.bindRecord sets;
        // this call also chooses which action buttons show.
        super.bindRecord(trip);
        beginTime.setText(trip.getDestination());
        endTime.setText(trip.getApplyDate());
        // Duration and unit are joined with no separator; for example, 2 and 天 give 2天.
        tripTime.setText(trip.getDuration() + trip.getUnit());
        status.setText(trip.getStatusText());
        reason.setText(trip.getReason());
        colorStatus(status);

    }
}
