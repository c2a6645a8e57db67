/*
 * Forwards a ResponseHolder result to ApplyActivity's handler as a message with what 9. The
 * handler's code for that value decides what is done with it, on the handler's thread.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class ApplyRecordResultCallback implements ResponseListener {
	final ApplyActivity activity;

	ApplyRecordResultCallback(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response r) {
		sendResult((ResponseHolder) r);
	}

	public void sendResult(ResponseHolder r) {
		Message.obtain(this.activity.handler, 9, r).sendToTarget();
	}
}
