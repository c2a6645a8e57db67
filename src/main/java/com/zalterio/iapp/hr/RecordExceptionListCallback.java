/*
 * Passes a parsed attendance-exception result to RecordActivity's handler as a message with what
 * 4, for handling on the handler's thread.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class RecordExceptionListCallback implements ResponseListener {
	final RecordActivity activity;

	RecordExceptionListCallback(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response r) {
		sendResult((ResponseHolder) r);
	}

	public void sendResult(ResponseHolder r) {
		Message.obtain(this.activity.handler, 4, r).sendToTarget();
	}
}
