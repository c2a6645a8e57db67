package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

/**
 * Posts the holder, possibly null, to detailHandler as message 1 so the rows are built on the UI
 * thread.
 */
class LeaveDetailCallback implements ResponseListener {

	final ApproveLeaveActivity2 owner;

	LeaveDetailCallback(ApproveLeaveActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Response resp) {
		deliverLeaveDetail((ResponseHolder) resp);
	}

	public void deliverLeaveDetail(ResponseHolder obj) {
		Message.obtain(owner.detailHandler, 1,
				obj).sendToTarget();
	}

}
