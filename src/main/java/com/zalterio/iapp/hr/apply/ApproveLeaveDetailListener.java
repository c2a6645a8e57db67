package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class ApproveLeaveDetailListener implements ResponseListener {

	final ApproveLeaveActivity activity;

	ApproveLeaveDetailListener(ApproveLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverLeaveDetail((LeaveApproveModel) response);
	}

	/**
	 * The process-detail load for this record starts before the model is posted to the activity
	 * handler as what 1. A reply that held no record is dropped.
	 */
	public void deliverLeaveDetail(LeaveApproveModel result) {
		if (result.getRecordId() != null) {
			activity.loadProcessDetail(result.getProcessId());
			Message.obtain(activity.handler, 1,
					result).sendToTarget();
		}
	}
}
