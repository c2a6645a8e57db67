/*
 * Passes a loaded trip record to the trip application screen.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class TripInfoListener implements ResponseListener {

	final ApplyAddTripActivity activity;

	TripInfoListener(ApplyAddTripActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverTrip((TripApplyDetail) response);
	}

	public void deliverTrip(TripApplyDetail result) {
		// Posted as what 3 whether or not the result is null.
		Message.obtain(activity.handler, 3,
				result).sendToTarget();
	}
}
