/*
 * Passes a parsed clock-record result to RecordActivity's handler as a message with what 3, for
 * handling on the handler's thread.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class RecordItemListCallback implements ResponseListener {
	final RecordActivity activity;

	RecordItemListCallback(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response r) {
		sendResult((ResponseHolder) r);
	}

	public void sendResult(ResponseHolder r) {
		Message.obtain(this.activity.handler, 3, r).sendToTarget();
	}
}
