package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class ApproveFillListener implements ResponseListener {

	final ApproveFillActivity activity;

	ApproveFillListener(ApproveFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliverFill((ApproveFillItem) response);
	}

	/**
	 * The process-detail request is started for this record before the item is posted to the
	 * handler as what 1. A reply that held no record is dropped.
	 */
	public void deliverFill(ApproveFillItem result) {
		if (result.getId() != null) {
			activity.loadProcessDetail(result.getProcessId());
			Message.obtain(activity.handler, 1,
					result).sendToTarget();
		}
	}
}
