package com.zalterio.iapp;

import android.os.Message;
import android.text.TextUtils;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.util.AppUtils;

class LoginResultParser extends BaseRequest {
    final LoginResponse response;
    final LoginActivity activity;

    LoginResultParser(LoginActivity loginActivity, String str, LoginResponse loginResponse) {
        super(str);
        this.activity = loginActivity;
        this.response = loginResponse;
    }

    @Override
    public Response parseResponse(String responseText) {
        ApiResponse response = new ApiResponse(responseText);
        String pwd = response.getData();
        if (pwd != null) {
            pwd = pwd.replace("\"", "");
        }
        UserSession userSession = UserSession.getInstance();
        if (!TextUtils.isEmpty(pwd) && !pwd.equals("null")) {
            AppUtils.noOp(this.activity.getApplicationContext(), pwd);
            userSession.setOaPassword(pwd);
        }
        userSession.saveToPreferences(this.activity.getApplicationContext());
        Message.obtain(this.activity.handler, 1, this.response).sendToTarget();
        return response;
    }
}
