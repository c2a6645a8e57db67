package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class ApproveResponseListener implements ResponseListener {

	final ApproveDetailActivity activity;

	ApproveResponseListener(ApproveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverApproveResponse((ApiResponse) response);
	}

	/**
	 * Posts to detailHandler, not handler, as what 2. A null result means the approval failed.
	 */
	public void deliverApproveResponse(ApiResponse result) {
		Message.obtain(activity.detailHandler, 2,
				result).sendToTarget();
	}
}
