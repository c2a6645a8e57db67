/*
 * Requests the trip-request list and turns the reply's data array into TripRecord items in a
 * ResponseHolder for BaseRequest to deliver. A reply that cannot be read as an array gives null.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.TripRecord;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class ApplyTripListTask extends BaseRequest {
	final ApplyActivity activity;

	ApplyTripListTask(ApplyActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String result) {
		return parseTripItems(result);
	}

	public ResponseHolder parseTripItems(String result) {
		ResponseHolder holder = null;
		ApiResponse response = new ApiResponse(result);
		try {
			// If the data is not a JSON array, the catch turns the JSONException into a null
			// result. An empty array gives a holder with no items.
			JSONArray list = new JSONArray(response.getData());
			holder = new ResponseHolder(response);
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.optJSONObject(i);
				TripRecord s = new TripRecord(obj);
				holder.items.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
