/*
 * Passes the parsed notice search to NoticeActivity's handler as message 1, with the holder as
 * obj.
 */
package com.zalterio.iapp.notice;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class NoticeSearchCallback implements ResponseListener {

	final NoticeActivity activity;

	NoticeSearchCallback(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		deliver((ResponseHolder) response);
	}

	public void deliver(ResponseHolder response) {
		// A null holder from a failed parse is sent as well, so the handler must check obj for
		// null.
		Message.obtain(activity.handler, 1, response).sendToTarget();
	}

}
