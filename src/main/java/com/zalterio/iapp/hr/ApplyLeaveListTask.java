/*
 * Requests the leave-request list and turns the reply's data array into LeaveRecord items in a
 * ResponseHolder. Every record is built with the activity's shared statusMap. A reply that cannot
 * be read as an array gives null.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.LeaveRecord;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class ApplyLeaveListTask extends BaseRequest {
	final ApplyActivity activity;

	ApplyLeaveListTask(ApplyActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String result) {
		return parseLeaveItems(result);
	}

	public ResponseHolder parseLeaveItems(String result) {
		ResponseHolder holder = null;
		ApiResponse response = new ApiResponse(result);
		try {
			JSONArray list = new JSONArray(response.getData());
			holder = new ResponseHolder(response);
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.optJSONObject(i);
				// statusMap is read from the activity at parse time, so it must already be filled
				// before this task's reply arrives.
				LeaveRecord s = new LeaveRecord(obj, this.activity.statusMap);
				holder.items.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
