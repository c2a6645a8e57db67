package com.zalterio.iapp;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;
import com.zalterio.util.AppInitializer;

import org.json.JSONException;

class LoginCallback implements ResponseListener {
    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void handleLoginResponse(LoginResponse loginResponse) {
        UserSession userSession = UserSession.getInstance();
        try {
            userSession = loginResponse.parseUser();
            userSession.saveToPreferences(this.activity.getApplicationContext());
        } catch (JSONException e) {
            userSession.setUserName(this.activity.nameEdit.getText().toString().trim());
            e.printStackTrace();
        }
        this.activity.requestPassword(loginResponse);
        AppInitializer.loadEmployeeImage(this.activity.netService);
    }

    @Override
    public void onResponse(Response response) {
        handleLoginResponse((LoginResponse) response);
    }
}
