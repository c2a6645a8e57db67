/*
 * Sends a parsed process detail list to the owner's handler as message 2, where
 * ApproveBaseActivity rebuilds its approval step rows; the reply must be a ResponseHolder.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class ProcessDetailCallback implements ResponseListener {

	final ApproveBaseActivity owner;

	ProcessDetailCallback(ApproveBaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Response response) {
		sendDetailResult((ResponseHolder) response);
	}

	public void sendDetailResult(ResponseHolder holder) {
		Message msg = Message.obtain(owner.handler, 2, holder);
		msg.sendToTarget();
	}

}
