/*
 * Passes a parsed trip-list result to ApplyActivity's handler as a message with what 2. The
 * handler then processes it on its own thread.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class ApplyTripResultCallback implements ResponseListener {
	final ApplyActivity activity;

	ApplyTripResultCallback(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response r) {
		sendResult((ResponseHolder) r);
	}

	public void sendResult(ResponseHolder r) {
		Message.obtain(this.activity.handler, 2, r).sendToTarget();
	}
}
