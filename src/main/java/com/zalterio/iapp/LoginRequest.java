package com.zalterio.iapp;

import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.util.AppUtils;

class LoginRequest extends BaseRequest {
    final LoginActivity activity;

    public LoginRequest(LoginActivity loginActivity, String str, String str2) {
        super(String.format("BaseService.svc/login?username=%s&pwd=%s", AppUtils.urlEncode(str), AppUtils.urlEncode(str2)));
        this.activity = loginActivity;
    }

    @Override
    public Response parseResponse(String paramString) {
        return createResponse(paramString);
    }

    public LoginResponse createResponse(String str) {
        return new LoginResponse(this.activity, str);
    }
}
