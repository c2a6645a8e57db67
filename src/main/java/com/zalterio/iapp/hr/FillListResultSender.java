package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class FillListResultSender implements ResponseListener {
	final ApproveActivity activity;

	FillListResultSender(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		this.sendFills((ResponseHolder) response);
	}

	/**
	 * Posts the holder to approveHandler as message 8. A failed parse arrives as a null obj.
	 */
	public void sendFills(ResponseHolder holder) {
		Message.obtain(this.activity.approveHandler, 8, holder).sendToTarget();
	}
}
