package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class TripListResultSender implements ResponseListener {
	final ApproveActivity activity;

	TripListResultSender(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		this.sendTrips((ResponseHolder) response);
	}

	/**
	 * Posts the holder to approveHandler as message 7. A failed parse arrives as a null obj.
	 */
	public void sendTrips(ResponseHolder holder) {
		Message.obtain(this.activity.approveHandler, 7, holder).sendToTarget();
	}
}
