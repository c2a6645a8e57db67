/*
 * Passes the parsed leave type list to the activity's handler as message 1.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class LeaveTypeCallback implements ResponseListener{

	final ApplyAddLeaveActivity activity;

	LeaveTypeCallback(ApplyAddLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		sendTypes((ResponseHolder)response);
	}
	
	public void sendTypes(ResponseHolder response) {
		Message.obtain(activity.handler, 1, response).sendToTarget();
	}

}
