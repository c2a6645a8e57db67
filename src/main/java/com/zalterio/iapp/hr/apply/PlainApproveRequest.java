package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

/**
 * Returns the ApiResponse for every code, so the listener must check getCode itself.
 */
class PlainApproveRequest extends PostRequest{
	final BaseApplyActivity owner;
	PlainApproveRequest(BaseApplyActivity outer_this, String uri, String data){
		super(uri, data);
		this.owner = outer_this;
	}
	@Override
	public Response parseResponse(String content){
		return new ApiResponse(content);
	}
	
}
