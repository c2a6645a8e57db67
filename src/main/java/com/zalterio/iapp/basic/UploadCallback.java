/*
 * Forwards the upload reply to SettingActivity as message 4, with the ApiResponse as the message
 * object. onMessage then handles it on the handler's thread.
 */
package com.zalterio.iapp.basic;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class UploadCallback implements ResponseListener {
	final SettingActivity activity;
	UploadCallback(SettingActivity activity) {
		super();
		this.activity = activity;
	}

	public void onUploadResult(ApiResponse result) {
		Message.obtain(activity.handler, 4, result).sendToTarget();
	}
	@Override
	public void onResponse(Response result) {
		onUploadResult((ApiResponse) result);
	}
}
