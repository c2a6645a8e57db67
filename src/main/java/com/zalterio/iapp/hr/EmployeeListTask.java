/*
 * Request for the employee list. Its parser wraps the raw content in an ApiResponse and fills a
 * ResponseHolder with one EmployeeItem per element of the data array.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class EmployeeListTask extends BaseRequest {
    final EmployeeListActivity activity;

    EmployeeListTask(EmployeeListActivity context, String url) {
        super(url);
        this.activity = context;
    }

    @Override
    public Response parseResponse(String content) {
        return parseEmployees(content);
    }

    public ResponseHolder parseEmployees(String content) {
        ApiResponse response = new ApiResponse(content);
        ResponseHolder holder = new ResponseHolder(response);
        try {
            // The data field must itself be a JSON array string. If it is not, the exception is
            // logged and the holder is returned with no items instead of failing.
            JSONArray json = new JSONArray(response.getData());
            for (int i = 0; i < json.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // still passed to EmployeeItem.
                EmployeeItem e = new EmployeeItem(json.optJSONObject(i));
                holder.items.add(e);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return holder;
    }
}
