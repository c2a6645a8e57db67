/*
 * Posts an approval decision and keeps the reply only when the server reports success.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class ApproveRequest extends PostRequest {

	final ApproveDetailActivity activity;
	
	ApproveRequest(ApproveDetailActivity activity, String serviceUrl, String body) {
		super(serviceUrl, body);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return parseApproveResponse(body);
	}
	
	/**
	 * Code 1 returns the envelope. Any other code returns null, which detailHandler reports as a
	 * failed approval.
	 */
	public ApiResponse parseApproveResponse(String body){
		ApiResponse response = new ApiResponse(body);
		if(response.getCode() == 1)
			return response;
		return null;
	}

}
