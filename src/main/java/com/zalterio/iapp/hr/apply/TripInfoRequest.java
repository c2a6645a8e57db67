package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TripInfoRequest extends BaseRequest {

	final ApplyAddTripActivity activity;
	
	TripInfoRequest(ApplyAddTripActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return loadTrip(body);
	}

	/**
	 * Only code 1 is parsed into a TripApplyDetail. Any other code sends the server message as
	 * what 6 and returns null, as does malformed JSON.
	 */
	public TripApplyDetail loadTrip(String body) {

		TripApplyDetail trip = null;
		ApiResponse response = new ApiResponse(body);
		if(response.getCode() == 1){
			try {
				JSONObject jo = new JSONObject(response.getData());
				trip = new TripApplyDetail(jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Message.obtain(activity.handler, 6, response.getMessage()).sendToTarget();
			
		}
		return trip;
	}

}
