/*
 * Relays a loaded Employee to PersonInfoActivity's handler as message 2, so the result is handled
 * on that handler's thread.
 */
package com.zalterio.iapp.basic;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class PersonInfoLoadCallback implements ResponseListener {

    final PersonInfoActivity activity;

    PersonInfoLoadCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void sendResult(Employee data) {
        Message.obtain(activity.handler, 2, data).sendToTarget();
    }

    @Override
    public void onResponse(Response data) {
        // A null parse result is sent on as a null payload.
        sendResult((Employee)data);
    }

}
