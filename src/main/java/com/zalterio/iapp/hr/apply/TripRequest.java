/*
 * Posts a trip application and hands back the reply envelope whatever its code.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class TripRequest extends PostRequest {

	final ApplyAddTripActivity activity;
	
	TripRequest(ApplyAddTripActivity activity, String serviceUrl, String data) {
		super(serviceUrl, data);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return wrapResponse(body);
	}
	
	/**
	 * There is no code check here, unlike ApproveRequest. The handler receives the envelope and
	 * has to judge success itself.
	 */
	public ApiResponse wrapResponse(String body){
		return new ApiResponse(body);
	}

}
