/*
 * Requests the leave-balance list and turns the reply's data array into LeaveBalance items in a
 * ResponseHolder, which parseResponse returns to BaseRequest. A reply that cannot be read as an
 * array gives null.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.LeaveBalance;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class LeaveBalanceListTask extends BaseRequest {

	final RecordActivity activity;

	LeaveBalanceListTask(RecordActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String result) {
		return parseLeaveTypes(result);
	}

	public ResponseHolder parseLeaveTypes(String result) {
		ResponseHolder holder = null;
		ApiResponse response = new ApiResponse(result);
		try {
			// If the data is not a JSON array, the catch turns the JSONException into null. An
			// empty array gives an empty holder.
			JSONArray list = new JSONArray(response.getData());
			holder = new ResponseHolder(response);
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.optJSONObject(i);
				LeaveBalance s = new LeaveBalance(obj);
				holder.items.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
