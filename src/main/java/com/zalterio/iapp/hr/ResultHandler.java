/*
 * Forwards a finished request's result to the activity's handler as message 4, carrying the
 * ResponseHolder.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class ResultHandler implements ResponseListener {
	final ApplyActivity activity;
	ResultHandler(ApplyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResponse(Response response) {
		// The cast fails with an exception unless the request produced a ResponseHolder.
		postResult((ResponseHolder)response);
	}
	public void postResult(final ResponseHolder result) {
		Message.obtain(activity.handler,4,result).sendToTarget();
	}

}
