/*
 * Passes the parsed to-do list to FlowTodoActivity's handler as message 1. There onMessage
 * dismisses progress and refills the list. The response may be null when parsing failed.
 */
package com.zalterio.iapp.work;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class TodoCallback implements ResponseListener {
    
	final FlowTodoActivity activity;
	
	TodoCallback(FlowTodoActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onResponse(Response response) {
    	postResult((ResponseHolder) response);
    }
    public void postResult(ResponseHolder response) {
        Message.obtain(activity.handler, 1, response).sendToTarget();
    }
}
