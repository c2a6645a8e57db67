package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.hr.approval.ApproveStep;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TripDetailRequest extends BaseRequest {
	final ApproveTripDetailActivity owner;

	TripDetailRequest(ApproveTripDetailActivity outer_this, String uri) {
		super(uri);
		this.owner = outer_this;
	}

	@Override
	public Response parseResponse(String content) {
		return parseTripDetail(content);
	}

	/**
	 * Code 1 gives a holder with one ApproveStep per element, possibly none. Other codes post the
	 * server message to handler6 as message 3 for a toast and return null, and bad JSON returns null.
	 */
	public ResponseHolder parseTripDetail(String content) {
		ResponseHolder holder = null;
		try {
			ApiResponse resp = new ApiResponse(content);
			if (resp.getCode() == 1) {
				JSONArray array = new JSONArray(resp.getData());
				holder = new ResponseHolder(resp);
				for (int i = 0; i < array.length(); i++) {
					// A non-object element comes back as null.
					JSONObject obj = array.optJSONObject(i);
					ApproveStep step = new ApproveStep(obj);
					holder.items.add(step);
				}
			} else {
				String msg = resp.getMessage();
				Message.obtain(owner.handler6, 3, msg).sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}
}
