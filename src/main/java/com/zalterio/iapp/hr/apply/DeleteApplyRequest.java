/*
 * Posts a delete request and returns the ApiResponse whatever its code, unlike the decision
 * requests, so callers must check the code themselves.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class DeleteApplyRequest extends PostRequest{
	final BaseApplyActivity owner;
	DeleteApplyRequest(BaseApplyActivity owner, String uri, String data){
		super(uri, data);
		this.owner = owner;
	}
	@Override
	public Response parseResponse(String content){
		return new ApiResponse(content);
	}
	
}
