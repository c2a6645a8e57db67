/*
 * Passes a parsed leave-list result to ApplyActivity's handler as a message with what 1. The
 * handler then processes it on its own thread.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class ApplyLeaveResultCallback implements ResponseListener {
	final ApplyActivity activity;

	ApplyLeaveResultCallback(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response r) {
		sendResult((ResponseHolder) r);
	}

	public void sendResult(ResponseHolder r) {
		Message.obtain(this.activity.handler, 1, r).sendToTarget();
	}
}
