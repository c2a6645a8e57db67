/*
 * A request for the leave types that wraps the ApiResponse in a ResponseHolder. Each element of
 * the data array becomes a {code, name} string pair. After parsing it starts loading the current
 * leave's detail, so the detail request is sent only once the types have arrived.
 */
package com.zalterio.iapp.hr.apply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class LeaveTypeRequest extends BaseRequest {
	
	final ApplyAddLeaveActivity activity;

	LeaveTypeRequest(ApplyAddLeaveActivity activity, String config) {
		super(config);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String response) {
		return createResponse(response);
	}

	public ResponseHolder createResponse(String response) {
		ApiResponse respApi = new ApiResponse(response);
		ResponseHolder respHolder = new ResponseHolder(respApi);
		JSONArray items;
		try {
			// If the data is not a JSON array, the holder is returned with no items, and the
			// detail load below still runs.
			items = new JSONArray(respApi.getData());
			JSONObject item;
			String[] type;
			for (int i = 0; i < items.length(); i++) {
				item = items.optJSONObject(i);
				// Index 0 is the code and index 1 the name; a missing key gives an empty string
				// through optString.
				type = new String[2];
				type[0] = item.optString("code");
				type[1] = item.optString("name");
				respHolder.items.add(type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs inside the parser rather than the callback, so the detail request starts
		// before the handler receives message 1.
		if (activity.isNotEmpty(activity.currentId))
			activity.loadLeaveDetail(activity.currentId);
		return respHolder;
	}

}
