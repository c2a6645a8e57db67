/*
 * Passes a parsed step list to the owner's handler as a message with the what chosen at
 * construction; the response must be a ResponseHolder or the cast fails.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class ApproveListCallback implements ResponseListener {

	final BaseApplyActivity owner;
	final int what;

	ApproveListCallback( BaseApplyActivity owner, int what ) {
		this.owner = owner;
		this.what = what;
	}

	@Override
	public void onResponse(Response response) {
		sendListResult((ResponseHolder) response);
	}

	public void sendListResult(ResponseHolder holder) {
		Message.obtain(owner.handler, what, holder).sendToTarget();
	}

}
