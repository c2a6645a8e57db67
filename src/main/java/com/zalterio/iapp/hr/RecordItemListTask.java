/*
 * Requests one page of clock records and turns the reply's data array into DutyRecord items inside
 * a ResponseHolder. BaseRequest gets them through parseResponse. The result is null when the data
 * cannot be read as a JSON array.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.DutyRecord;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

/**
 * Loads one page of clock records as DutyRecord items.
 */
class RecordItemListTask extends BaseRequest {
	final RecordActivity activity;

	RecordItemListTask(RecordActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String result) {
		return parseRecordItems(result);
	}

	public ResponseHolder parseRecordItems(String result) {
		ResponseHolder holder = null;
		try {
			ApiResponse response = new ApiResponse(result);
			// The catch turns a JSONException into a null result. An empty array still gives a
			// holder with no items.
			JSONArray list = new JSONArray(response.getData());
			holder = new ResponseHolder(response);
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.optJSONObject(i);
				DutyRecord s = new DutyRecord(obj);
				holder.items.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
