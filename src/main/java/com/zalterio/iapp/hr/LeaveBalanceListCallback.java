/*
 * Passes a parsed leave-balance result to RecordActivity's handler as a message with what 5, for
 * handling on the handler's thread.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class LeaveBalanceListCallback implements ResponseListener {

	final RecordActivity activity;

	LeaveBalanceListCallback(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		sendResult((ResponseHolder) response);
	}

	public void sendResult(ResponseHolder response) {
		Message.obtain(this.activity.handler, 5, response).sendToTarget();
	}
}
