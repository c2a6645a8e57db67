/*
 * Forwards the decision reply to the owner's handler as message 3, where ApproveBaseActivity
 * closes the screen on code 1 or otherwise shows the server message.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class ApproveResultCallback implements ResponseListener {
	final ApproveBaseActivity owner;

	ApproveResultCallback(ApproveBaseActivity owner) {
		this.owner = owner;
	}

	public void sendOperationResult(ApiResponse response) {
		Message msg = Message.obtain(owner.handler, 3, response);
		msg.sendToTarget();
	}

	@Override
	public void onResponse(Response response) {
		sendOperationResult((ApiResponse) response);
	}
}
