/*
 * Builds the account-info request for the setting activity and turns its reply into an Employee:
 * the raw text is wrapped in ApiResponse, its data part is parsed as JSON, and that object is
 * passed to the Employee constructor.
 */
package com.zalterio.iapp.email;

import com.zalterio.iapp.basic.Employee;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AccountInfoRequest extends BaseRequest {

    final EmailSettingActivity activity;

    AccountInfoRequest(EmailSettingActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    public Response parseResponse(String response) {
        return parseAccountInfo(response);
    }

    public Employee parseAccountInfo(String res) {
        // Stays null when any step throws JSONException, so callers get null rather than an
        // exception.
        Employee employ = null;
        try {
            ApiResponse response = new ApiResponse(res);
            JSONObject json = new JSONObject(response.getData());
            employ = new Employee(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return employ;
    }
}
