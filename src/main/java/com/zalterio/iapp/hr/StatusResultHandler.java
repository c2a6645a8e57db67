package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class StatusResultHandler implements ResponseListener {
	final int index;
	final ApplyActivity activity;
	StatusResultHandler(ApplyActivity activity,int index){
		this.activity=activity;
		this.index=index;
	}
	@Override
	public void onResponse(Response response) {
		// Message 5 carries the row index in both arg1 and arg2, so the handler can match the
		// response to its row.
		Message.obtain(activity.handler,5,index,index,response).sendToTarget();
	}
}
