/*
 * Fetches the OA password, stores it in the user session when one came back, and saves the session
 * to preferences.
 */
package com.zalterio.iapp.hr;

import android.text.TextUtils;

import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.util.AppUtils;

class OaPasswordTask extends BaseRequest {
    final HrCollaborativeActivity activity;

    OaPasswordTask(HrCollaborativeActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    public Response parseResponse(String content) {
        ApiResponse response = new ApiResponse(content);
        String pwd = response.getData();
        // Quote characters are removed, so a JSON string value such as "abc" is stored as abc.
        if (pwd != null)
            pwd = pwd.replace("\"", "");

        UserSession session = UserSession.getInstance();
        // An empty value, or the literal text null, leaves the stored password as it was.
        if (!TextUtils.isEmpty(pwd) && !pwd.equals("null")) {
            AppUtils.noOp(activity.getApplicationContext(), pwd);
            session.setOaPassword(pwd);
        }

        // The session is saved to preferences even when no new password was set.
        session.saveToPreferences(activity.getApplicationContext());
        return response;
    }
}
