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

class ProcessDetailRequest extends BaseRequest {

	final ApproveDetailActivity activity;
	
	ProcessDetailRequest(ApproveDetailActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return loadProcessList(body);
	}

	/**
	 * On code 1 each element of the data array becomes an ApproveStep, and an empty array gives a
	 * holder with no items. Other codes show the server message as a toast and return null, as
	 * does malformed JSON.
	 */
	public ResponseHolder loadProcessList(String body) {

		ResponseHolder holder = null;
		try {
			ApiResponse response = new ApiResponse(body);
			if(response.getCode() == 1){
				JSONArray ja = new JSONArray(response.getData());
				holder = new ResponseHolder(response);
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.optJSONObject(i);
					ApproveStep state = new ApproveStep(jo);
					holder.items.add(state);
				}
			}else{
				String tip = response.getMessage();
				ToastUtils.showShortToast(activity.getBaseContext(), tip);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

}
