/*
 * Connects TripDetailRequest to the screen by casting the parsed holder and posting it to
 * detailHandler as message 1. A failed parse is forwarded as well, so TripApproveHandler still
 * dismisses the progress dialog.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

/**
 * Posts the holder, possibly null, to detailHandler as message 1 for UI-thread rendering.
 */
class TripDetailCallback implements ResponseListener {

	final ApproveTripDetailActivity owner;

	TripDetailCallback(ApproveTripDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Response resp) {
		deliverTripDetail((ResponseHolder) resp);
	}

	public void deliverTripDetail(ResponseHolder obj) {
		Message.obtain(owner.detailHandler, 1,
				obj).sendToTarget();
	}

}
