package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

/**
 * Forwards an action result to approveHandler as message 9. A null response is sent as a null obj.
 */
class ActionResultNotifier implements ResponseListener {
	final ApproveActivity activity;

	ActionResultNotifier(ApproveActivity activity) {
		this.activity = activity;
	}

	public void sendResult(ApiResponse response) {
		Message.obtain(this.activity.approveHandler, 9, response).sendToTarget();
	}

	@Override
	public void onResponse(Response response) {
		this.sendResult((ApiResponse) response);
	}
}
