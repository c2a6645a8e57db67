package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class LeaveListResultSender implements ResponseListener {
	final ApproveActivity activity;

	LeaveListResultSender(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		this.sendLeaves((ResponseHolder) response);
	}

	/**
	 * Posts the holder to approveHandler as message 6. A failed parse arrives as a null obj.
	 */
	public void sendLeaves(ResponseHolder holder) {
		Message.obtain(this.activity.approveHandler, 6, holder).sendToTarget();
	}
}
