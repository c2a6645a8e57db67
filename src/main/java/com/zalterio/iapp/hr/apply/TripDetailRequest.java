/*
 * Fetches a trip process's approval steps from processDetail and turns the data array into a
 * ResponseHolder with one ApproveStep for each element, in order, the same way the leave detail
 * parser does.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.hr.approval.ApproveStep;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TripDetailRequest extends BaseRequest {
	final ApproveTripDetailActivity owner;

	TripDetailRequest(ApproveTripDetailActivity owner, String uri) {
		super(uri);
		this.owner = owner;
	}

	@Override
	public Response parseResponse(String content) {
		return parseTripDetail(content);
	}

	public ResponseHolder parseTripDetail(String content) {
		ResponseHolder holder = null;
		try {
			ApiResponse resp = new ApiResponse(content);
			// Any code other than 1 shows the server message as a toast and yields null; for
			// example, code 0 leaves the step list unchanged.
			if (resp.getCode() == 1) {
				JSONArray array = new JSONArray(resp.getData());
				holder = new ResponseHolder(resp);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					ApproveStep step = new ApproveStep(obj);
					holder.items.add(step);
				}
			} else {
				String msg = resp.getMessage();
				ToastUtils.showShortToast(owner.getBaseContext(), msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A holder is returned only when parsing succeeded end to end.
			holder = null;
		}
		return holder;
	}
}
