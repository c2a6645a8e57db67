/*
 * Takes the employee-list response from the request callback and hands it to the activity's
 * handler as message what=1. The result is then processed on that handler's thread.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class EmployeeListResultHandler implements ResponseListener {
    final EmployeeListActivity activity;

    EmployeeListResultHandler(EmployeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response response) {
        postResult((ResponseHolder) response);
    }

    public void postResult(ResponseHolder response) {
        // The cast in onResponse needs the request to have produced a ResponseHolder, as
        // EmployeeListTask does.
        Message.obtain(activity.handler, 1, response).sendToTarget();
    }
}
