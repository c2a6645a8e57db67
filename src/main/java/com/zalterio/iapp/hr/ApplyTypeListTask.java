/*
 * Requests the list of application types and stores each entry as a two-element String array
 * instead of a model object. The result is a ResponseHolder, or null when the data is not a JSON
 * array.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class ApplyTypeListTask extends BaseRequest {
	final ApplyActivity activity;

	ApplyTypeListTask(ApplyActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String result) {
		return parseApplyTypes(result);
	}

	public ResponseHolder parseApplyTypes(String result) {
		ResponseHolder holder = null;
		ApiResponse response = new ApiResponse(result);
		try {
			// A JSONException here makes the method return null. An empty array gives a holder
			// with no items.
			JSONArray list = new JSONArray(response.getData());
			holder = new ResponseHolder(response);
			for (int i = 0; i < list.length(); i++) {
				// Each entry is stored as {code, name}
				String[] item = new String[2];
				JSONObject obj = list.optJSONObject(i);
				// optString returns a default value for a missing key instead of throwing, so
				// entries without code or name are still added.
				item[0] = obj.optString("code");
				item[1] = obj.optString("name");
				holder.items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
