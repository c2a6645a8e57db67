/*
 * Parses a trip-list response into a ResponseHolder of TripApply items, which TripListResultSender
 * then posts to the handler.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.TripApply;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.ToastUtils;

class TripListRequest extends BaseRequest {
	final ApproveActivity activity;

	TripListRequest(ApproveActivity activity, String endpoint) {
		super(endpoint);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String result) {
		return parseTrips(result);
	}

	public ResponseHolder parseTrips(String response) {
		ResponseHolder holder = null;
		try {
			ApiResponse apiResponse = new ApiResponse(response);
			// Only code 1 builds a holder. Any other code shows the server message as a short
			// toast and returns null.
			if (apiResponse.getCode() == 1) {
				// The data is expected to be a JSON array string. A malformed one throws
				// JSONException, which is caught below and also yields null.
				JSONArray trips = new JSONArray(apiResponse.getData());
				holder = new ResponseHolder(apiResponse);
				for (int i = 0; i < trips.length(); i++) {
					JSONObject object = trips.optJSONObject(i);
					TripApply item = new TripApply(object);
					holder.items.add(item);
				}
			} else {
				String msg = apiResponse.getMessage();
				ToastUtils.showShortToast(this.activity.getBaseContext(), msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
