package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class ApproveTripCallback implements ResponseListener {

	final ApproveTripActivity owner;

	ApproveTripCallback(ApproveTripActivity activity) {
		this.owner = activity;
	}

	/**
	 * Starts loading the process detail before posting the trip as message 1. A null trip, or one
	 * whose reply held no record, is dropped without any message.
	 */
	public void onTripLoaded(TripApproval trip) {
		if (trip != null && trip.getId() != null) {
			owner.loadProcessDetail(trip.getProcessId());
			Message.obtain(owner.handler, 1, trip)
					.sendToTarget();
		}
	}

	@Override
	public void onResponse(Response resp) {
		onTripLoaded((TripApproval) resp);
	}

}
