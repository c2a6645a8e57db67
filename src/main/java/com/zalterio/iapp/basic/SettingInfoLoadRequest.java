/*
 * Fetches the employee shown on the settings screen from url. The reply is wrapped in ApiResponse
 * and its data field is parsed as a JSON object into an Employee.
 */
package com.zalterio.iapp.basic;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.util.ToastUtils;

class SettingInfoLoadRequest extends BaseRequest {

    final SettingActivity activity;

    SettingInfoLoadRequest(SettingActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    public Response parseResponse(String data) {
        return parseEmployee(data);
    }

    public Employee parseEmployee(String data) {
        Employee emp;
        ApiResponse dataResp = new ApiResponse(data);
        try {
            emp = new Employee(new JSONObject(dataResp.getData()));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShortToast(activity.getBaseContext(), dataResp.getMessage());
            emp = null;
        }
        return emp;
    }

}
