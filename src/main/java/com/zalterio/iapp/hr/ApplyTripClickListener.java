package com.zalterio.iapp.hr;

import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddTripActivity;
import com.zalterio.iapp.hr.apply.ApproveTripActivity;
import com.zalterio.iapp.hr.approval.TripRecord;

class ApplyTripClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyTripClickListener(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each clickable part of a row carries its TripRecord as its tag. Any other tag type
		// throws ClassCastException.
		TripRecord entity = (TripRecord) v.getTag();
		switch (v.getId()) {
		case R.id.layout:
			this.activity.startDetailActivity(ApproveTripActivity.class,
					R.string.hr_apply_trip, entity, -1);
			break;
		case R.id.editor:
			// The request being edited is kept in editedTrip before the editor opens with 4. The
			// detail view passes -1.
			this.activity.editedTrip = entity;
			this.activity.startDetailActivity(ApplyAddTripActivity.class,
					R.string.hr_apply_trip, entity, 4);
			break;
		case R.id.delete:
			this.activity.deleteTripApply(entity);
		}
	}
}
