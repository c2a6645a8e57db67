/*
 * Runs when the decision request completes and moves the reply onto the handler's looper, so the
 * toast and finish() run there rather than inside the network callback.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

/**
 * Posts the approval reply, null on failure, to detailHandler as message 2.
 */
class ApproveTripDetailCallback implements ResponseListener {

	final ApproveTripDetailActivity owner;

	ApproveTripDetailCallback(ApproveTripDetailActivity owner) {
		this.owner = owner;
	}

	public void deliverResult(ApiResponse obj) {
		Message.obtain(owner.detailHandler, 2,
				obj).sendToTarget();
	}

	@Override
	public void onResponse(Response resp) {
		deliverResult((ApiResponse) resp);
	}

}
