package com.zalterio.iapp;

import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.util.AppUtils;

class LoginRequest extends BaseRequest {
    final LoginActivity activity;

    public LoginRequest(LoginActivity loginActivity, String name, String pwd) {
        super(String.format("BaseService.svc/login?username=%s&pwd=%s", AppUtils.urlEncode(name), AppUtils.urlEncode(pwd)));
        this.activity = loginActivity;
    }

    @Override
    public Response parseResponse(String responseText) {
        return createResponse(responseText);
    }

    public LoginResponse createResponse(String responseText) {
        return new LoginResponse(this.activity, responseText);
    }
}
