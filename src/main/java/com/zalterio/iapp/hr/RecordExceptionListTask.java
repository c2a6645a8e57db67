/*
 * Requests attendance exceptions and turns the reply's data array into AttendanceException items
 * in a ResponseHolder for parseResponse to return. A reply that cannot be read as an array gives
 * null.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.AttendanceException;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class RecordExceptionListTask extends BaseRequest {
	final RecordActivity activity;

	RecordExceptionListTask(RecordActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String result) {
		return parseRecords(result);
	}

	public ResponseHolder parseRecords(String result) {
		ResponseHolder holder = null;
		try {
			ApiResponse response = new ApiResponse(result);
			// If the data is not a JSON array, the catch makes the result null. An empty array
			// gives an empty holder.
			JSONArray list = new JSONArray(response.getData());
			holder = new ResponseHolder(response);
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.optJSONObject(i);
				AttendanceException s = new AttendanceException(obj);
				holder.items.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
