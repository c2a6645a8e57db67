package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class LeaveTypeListener implements ResponseListener {

	final ApproveLeaveActivity activity;

	LeaveTypeListener(ApproveLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverLeaveTypes((ResponseHolder) response);
	}

	public void deliverLeaveTypes(ResponseHolder holder) {
		// loadRecord runs directly, before the holder is posted as what 5. The holder may be
		// null.
		activity.loadRecord(activity.currentId);
		Message.obtain(activity.handler, 5, holder).sendToTarget();
	}
}
