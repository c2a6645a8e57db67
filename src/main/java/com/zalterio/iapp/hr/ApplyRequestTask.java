/*
 * A POST request whose reply is wrapped as an ApiResponse, with no further parsing.
 */
package com.zalterio.iapp.hr;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class ApplyRequestTask extends PostRequest {
	final ApplyActivity activity;
	ApplyRequestTask(ApplyActivity activity,String url,String data){
		super(url,data);
		this.activity=activity;
	}
	public Response parseResponse(String result) {
		return new ApiResponse(result);
	}
}
