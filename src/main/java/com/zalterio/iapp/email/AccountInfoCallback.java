/*
 * Hands the parsed account result to the setting activity by posting it to the activity's handler
 * as message code 2, which that activity's onMessage handles.
 */
package com.zalterio.iapp.email;

import android.os.Message;

import com.zalterio.iapp.basic.Employee;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class AccountInfoCallback implements ResponseListener {
    final EmailSettingActivity activity;

    AccountInfoCallback(EmailSettingActivity activity) {
        this.activity = activity;
    }

    public void onAccountLoaded(Employee employ) {
        Message msg = Message.obtain(activity.handler, 2, employ);
        msg.sendToTarget();
    }

    @Override
    public void onResponse(Response response) {
        // A null parse result casts to null and is still posted.
        onAccountLoaded((Employee) response);
    }
}
