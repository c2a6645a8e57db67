package com.zalterio.iapp;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;

class LoginResponse extends ApiResponse {
    final LoginActivity activity;

    public LoginResponse(LoginActivity loginActivity, String responseText) {
        super(responseText);
        this.activity = loginActivity;
    }

    public UserSession parseUser() throws JSONException {
        UserSession userSession = UserSession.getInstance();
        JSONObject json = new JSONObject(this.data);
        userSession.setUserName(json.optString("Emp_No"));
        userSession.setEmployeeId(json.optInt("EmployeeID"));
        userSession.setEmployeeName(json.optString("EmployeeName"));
        userSession.setEmployeeOrgId(json.optInt("EmployeeOrgID"));
        userSession.setEmployeeOrgName(json.optString("EmployeeOrgName"));
        userSession.setPName(json.getString("PName"));
        return userSession;
    }
}
