/*
 * Handles the reply to the password request. It strips double quotes from the data and stores a
 * non-empty result other than the text null as the OA password. It then saves the session and
 * always sends code 2, so LoadingHandler opens the main screen.
 */
package com.zalterio.iapp;

import android.os.Message;
import android.text.TextUtils;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.util.AppUtils;

class LoadingResponseCallback extends BaseRequest {
	final LoadingActivity activity;

	LoadingResponseCallback(LoadingActivity a, String id) {
		super(id);
		this.activity = a;
	}

	@Override
	public Response parseResponse(String responseText) {
		ApiResponse resp = new ApiResponse(responseText);
		String pwd = resp.getData();
		// For example, data "abc" in quotes becomes abc, and a quoted null becomes the text null,
		// which the check below rejects.
		if (pwd != null)
			pwd = pwd.replace("\"", "");
		UserSession us = UserSession.getInstance();
		if (!TextUtils.isEmpty(pwd)&&!pwd.equals("null")) {
			AppUtils.noOp(activity.getApplicationContext(), pwd);
			us.setOaPassword(pwd);
		}
		us.saveToPreferences(activity.getApplicationContext());
		Message.obtain(activity.handler, 2).sendToTarget();
		return resp;
	}

}
