/*
 * A request for the fill screen that parses every raw response body into an ApiResponse.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;

class AddFillRequest extends BaseRequest {

	final ApplyAddFillActivity activity;

	AddFillRequest(ApplyAddFillActivity activity, String config) {
		super(config);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String response) {
		return createResponse(response);
	}
	
	/**
	 * ApplyAddFillCallback and AddFillDetailCallback cast the result to ApiResponse, so this
	 * return type must stay.
	 */
	public ApiResponse createResponse(String response){
		return new ApiResponse(response);
	}

}
