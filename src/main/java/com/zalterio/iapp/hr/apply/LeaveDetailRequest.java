package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LeaveDetailRequest extends BaseRequest {

	final ApplyAddLeaveActivity activity;
	
	LeaveDetailRequest(ApplyAddLeaveActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return loadLeave(body);
	}

	/**
	 * On code 1 the data is parsed into a LeaveApplyDetail. Any other code posts the server
	 * message to the activity handler as what 6 and returns null, as does malformed JSON.
	 */
	public LeaveApplyDetail loadLeave(String body) {

		LeaveApplyDetail leave = null;
		ApiResponse response = new ApiResponse(body);
		if(response.getCode() == 1){
			try {
				JSONObject jo = new JSONObject(response.getData());
				leave = new LeaveApplyDetail(jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Message.obtain(activity.handler, 6, response.getMessage()).sendToTarget();
			
		}
		return leave;
	}

}
