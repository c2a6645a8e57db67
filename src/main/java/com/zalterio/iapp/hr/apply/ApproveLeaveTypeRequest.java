/*
 * Loads the list of leave types and turns each into a String pair of code and name inside a
 * ResponseHolder.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApproveLeaveTypeRequest extends BaseRequest {

	final ApproveLeaveActivity activity;
	
	ApproveLeaveTypeRequest(ApproveLeaveActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return loadLeaveTypes(body);
	}

	/**
	 * Data that is not a JSON array prints the error and returns null. An empty array gives a
	 * holder with no items. Missing keys become "".
	 */
	public ResponseHolder loadLeaveTypes(String body) {

		ResponseHolder holder = null;
		ApiResponse response = new ApiResponse(body);
		
		try {
			JSONArray ja = new JSONArray(response.getData());
			holder = new ResponseHolder(response);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.optJSONObject(i);
				// Pair order is {code, name}, so readers take index 0 as the code and index 1 as
				// the name.
				String[] item = new String[] { jo.optString("code"), jo.optString("name") };
				holder.items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

}
