/*
 * Hands the leave save or submit ApiResponse, unchanged, to the activity's handler as message 2.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class LeaveResultCallback implements ResponseListener {

	final ApplyAddLeaveActivity activity;

	LeaveResultCallback(ApplyAddLeaveActivity activity) {
		this.activity = activity;
	}

	public void sendResult(ApiResponse response) {
		Message.obtain(activity.handler, 2, response).sendToTarget();
	}
	
	@Override
	public void onResponse(Response response) {
		sendResult((ApiResponse)response);
	}
	
}
