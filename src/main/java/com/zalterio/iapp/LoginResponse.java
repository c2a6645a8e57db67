package com.zalterio.iapp;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;

class LoginResponse extends ApiResponse {
    final LoginActivity activity;

    public LoginResponse(LoginActivity loginActivity, String str) {
        super(str);
        this.activity = loginActivity;
    }

    public UserSession parseUser() throws JSONException {
        UserSession userSession = UserSession.getInstance();
        JSONObject jSONObject = new JSONObject(this.data);
        userSession.setUserName(jSONObject.optString("Emp_No"));
        userSession.setEmployeeId(jSONObject.optInt("EmployeeID"));
        userSession.setEmployeeName(jSONObject.optString("EmployeeName"));
        userSession.setEmployeeOrgId(jSONObject.optInt("EmployeeOrgID"));
        userSession.setEmployeeOrgName(jSONObject.optString("EmployeeOrgName"));
        userSession.setPName(jSONObject.getString("PName"));
        return userSession;
    }
}
