/*
 * Parses a fill-list response into a ResponseHolder of CardReissue items, which
 * FillListResultSender then posts to the handler.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.CardReissue;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class FillListRequest extends BaseRequest {
	final ApproveActivity activity;

	FillListRequest(ApproveActivity activity, String endpoint) {
		super(endpoint);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String result) {
		return parseFills(result);
	}

	public ResponseHolder parseFills(String response) {
		ResponseHolder holder = null;
		try {
			ApiResponse apiResponse = new ApiResponse(response);
			// Only code 1 builds a holder. Any other code returns null with no message shown.
			if (apiResponse.getCode() == 1) {
				// The data is expected to be a JSON array string. A malformed one throws
				// JSONException, which is caught below and also yields null.
				JSONArray cards = new JSONArray(apiResponse.getData());
				holder = new ResponseHolder(apiResponse);
				for (int i = 0; i < cards.length(); i++) {
					JSONObject object = cards.optJSONObject(i);
					CardReissue item = new CardReissue(object);
					holder.items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
