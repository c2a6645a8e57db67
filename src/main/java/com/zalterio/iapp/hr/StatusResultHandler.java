package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class StatusResultHandler implements ResponseListener {
	final int type;
	final ApplyActivity activity;
	StatusResultHandler(ApplyActivity activity,int type){
		this.activity=activity;
		this.type=type;
	}
	@Override
	public void onResponse(Response response) {
		// Message 5 carries the list type in both arg1 and arg2, so the handler can remove the
		// deleted record from that list.
		Message.obtain(activity.handler,5,type,type,response).sendToTarget();
	}
}
