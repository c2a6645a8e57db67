/*
 * Request that turns the server's reply into a ResponseHolder of EmployeeInfo records. The reply
 * is wrapped in an ApiResponse, whose data part must be a JSON array; each element becomes one
 * EmployeeInfo, added to the holder's items in array order.
 */
package com.zalterio.iapp.basic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.ToastUtils;

class EmployListRequest extends BaseRequest {

    final EmployListActivity activity;

    EmployListRequest(EmployListActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    public Response parseResponse(String data) {
        return parseEmployees(data);
    }

    public ResponseHolder parseEmployees(String data) {
        ApiResponse dataResp = new ApiResponse(data);
        ResponseHolder holder = new ResponseHolder(dataResp);
        try {
            JSONArray empArray = new JSONArray(dataResp.getData());
            for (int i = 0; i < empArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null
                // goes to EmployeeInfo as is.
                JSONObject empItem = empArray.optJSONObject(i);
                EmployeeInfo info = new EmployeeInfo(empItem);
                holder.items.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShortToast(activity.getBaseContext(), dataResp.getMessage());
        }

       return holder;
    }
}
