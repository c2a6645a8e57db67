/*
 * Forwards every response to the collaborative activity's handler.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class HrResultCallback implements ResponseListener {
    HrCollaborativeActivity activity;
    /**
     * Message code chosen per request, so one handler can tell which query a response belongs to.
     */
    int what;

    HrResultCallback(HrCollaborativeActivity activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    @Override
    public void onResponse(Response response) {
        Message.obtain(activity.handler, what, response).sendToTarget();
    }

}
