/*
 * Turns a leave-balance reply into a ResponseHolder. The raw text is wrapped in an ApiResponse.
 * Its data part is read as a JSON array, and each element becomes a LeaveBalance in the holder's
 * items. parseResponse hands off to parseBalances.
 */
package com.zalterio.iapp.hr;

import com.zalterio.iapp.hr.approval.LeaveBalance;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApplyListTask extends BaseRequest {
	final ApplyActivity activity;
	ApplyListTask(ApplyActivity activity,String url){
		super(url);
		this.activity=activity;
	}
	/**
	 * If the data is not a valid JSON array, the stack trace is printed and the holder is still
	 * returned. It keeps only the balances added before the failure, so it may be empty.
	 */
	public ResponseHolder parseBalances(final String data) {
		ApiResponse resp = new ApiResponse(data);
		ResponseHolder holder = new ResponseHolder(resp);
		try {
			JSONArray list = new JSONArray(resp.getData());
			for (int i = 0; i < list.length(); i++) {
				JSONObject json = list.optJSONObject(i);
				LeaveBalance balance = new LeaveBalance(json);
				holder.items.add(balance);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return holder;
	}
	@Override
	public Response parseResponse(String data) {
		return parseBalances(data);
	}
}
