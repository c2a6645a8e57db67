/*
 * Relays the save result to PersonInfoActivity's handler as message 3, kept apart from the loaded
 * Employee, which PersonInfoLoadCallback sends as message 2.
 */
package com.zalterio.iapp.basic;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class PersonInfoSaveCallback implements ResponseListener {

    final PersonInfoActivity activity;

    PersonInfoSaveCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void sendResult(ApiResponse data) {
        Message.obtain(activity.handler, 3, data).sendToTarget();
    }

    @Override
    public void onResponse(Response data) {
        sendResult((ApiResponse)data);
    }
}
