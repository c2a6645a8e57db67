/*
 * Receives the result of the agent lookup on the leave approval screen and posts the Employee to
 * ApproveLeaveActivity's handler as message 6.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.basic.Employee;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class ApproveAgentListener implements ResponseListener {

	final ApproveLeaveActivity activity;

	ApproveAgentListener(ApproveLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		// The response must be an Employee or null; any other type makes this cast throw.
		deliverAgent((Employee) response);
	}

	public void deliverAgent(Employee result) {
		// Null results are dropped, so what 6 always carries an Employee.
		if (result != null) {
			Message.obtain(activity.handler, 6,
					result).sendToTarget();
		}
	}
}
