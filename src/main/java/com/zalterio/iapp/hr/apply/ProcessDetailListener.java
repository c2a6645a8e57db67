package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class ProcessDetailListener implements ResponseListener {

	final ApproveDetailActivity activity;

	ProcessDetailListener(ApproveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverProcessList((ResponseHolder) response);
	}

	/**
	 * Posts the holder to detailHandler as what 1. A null holder leaves loaded false, so the next
	 * service bind tries again.
	 */
	public void deliverProcessList(ResponseHolder holder) {
		Message.obtain(activity.detailHandler, 1,
				holder).sendToTarget();
	}
}
