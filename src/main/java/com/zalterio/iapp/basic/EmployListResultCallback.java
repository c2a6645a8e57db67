/*
 * Forwards a finished employee-list response to the activity's handler as a message with what code
 * 2 and the holder as obj, so the handler's thread handles it.
 */
package com.zalterio.iapp.basic;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class EmployListResultCallback implements ResponseListener {

    final EmployListActivity activity;

    EmployListResultCallback(EmployListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response response) {
        // The cast expects a ResponseHolder, which EmployListRequest returns; any other type
        // throws ClassCastException.
        sendResult((ResponseHolder)response);
    }

    public void sendResult(ResponseHolder holder) {
        Message.obtain(activity.handler, 2, holder).sendToTarget();
    }
}
