/*
 * Passes a loaded agent Employee to the leave application screen.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.basic.Employee;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class LeaveAgentListener implements ResponseListener {

	final ApplyAddLeaveActivity activity;

	LeaveAgentListener(ApplyAddLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverAgent((Employee) response);
	}

	public void deliverAgent(Employee result) {
		// A null Employee, from unparsable data, is dropped without a message.
		if (result != null) {
			// what 8 on the activity handler carries the Employee.
			Message.obtain(activity.handler, 8,
					result).sendToTarget();
		}
	}
}
