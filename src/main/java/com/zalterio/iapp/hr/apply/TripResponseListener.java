/*
 * Passes the reply to a trip application post to the trip screen.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class TripResponseListener implements ResponseListener {

	final ApplyAddTripActivity activity;

	TripResponseListener(ApplyAddTripActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverResponse((ApiResponse) response);
	}

	public void deliverResponse(ApiResponse result) {
		// Posted to the activity handler as what 2 for every reply, since TripRequest never
		// returns null for failure codes.
		Message.obtain(activity.handler, 2,
				result).sendToTarget();
	}
}
