/*
 * Request used by loadProcessDetail. It reads the reply's data field as a JSON array and turns
 * each element, in order, into an ApproveStep, placed in a ResponseHolder that also keeps the
 * ApiResponse.
 */
package com.zalterio.iapp.hr.apply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.ApproveStep;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class ProcessDetailLoader extends BaseRequest {

	final ApproveBaseActivity owner;

	ProcessDetailLoader(ApproveBaseActivity owner, String url) {
		super(url);

		this.owner = owner;
	}

	@Override
	public Response parseResponse(String response) {
		return parseDetailList(response);
	}

	public ResponseHolder parseDetailList(String response) {
		ApiResponse apiResponse = new ApiResponse(response);
		
		ResponseHolder holder = new ResponseHolder(apiResponse);
		
		// A data field that is not a valid JSON array has its error printed and yields a holder
		// with no steps.
		try {
			JSONArray ary = new JSONArray(apiResponse.getData());
			
			for (int i = 0; i < ary.length(); i++) {
				JSONObject jo = ary.optJSONObject(i);
				ApproveStep step = new ApproveStep(jo);
				holder.items.add(step);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return holder;
	}

}
