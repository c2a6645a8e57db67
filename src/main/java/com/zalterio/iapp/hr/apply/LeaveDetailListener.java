/*
 * Passes a loaded leave record to the leave application screen.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class LeaveDetailListener implements ResponseListener {

	final ApplyAddLeaveActivity activity;

	LeaveDetailListener(ApplyAddLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverLeave((LeaveApplyDetail) response);
	}

	public void deliverLeave(LeaveApplyDetail result) {
		// Posted as what 3 even when the result is null, unlike the agent listener, which drops
		// null.
		Message.obtain(activity.handler, 3,
				result).sendToTarget();
	}
}
