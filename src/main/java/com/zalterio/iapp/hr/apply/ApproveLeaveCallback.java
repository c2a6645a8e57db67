package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

/**
 * Moves the approval reply onto detailHandler as message 2. A null reply is forwarded too and counts as
 * a failure.
 */
class ApproveLeaveCallback implements ResponseListener{

	final ApproveLeaveActivity2 owner;
	ApproveLeaveCallback(ApproveLeaveActivity2 owner){
		this.owner = owner;
	}

	public void deliverResult(ApiResponse obj){
        Message.obtain(owner.detailHandler, 2, obj).sendToTarget();
	}

	@Override
	public void onResponse(Response resp) {
		deliverResult((ApiResponse)resp);
	}
	
}
