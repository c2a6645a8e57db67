/*
 * Requests one approval record and builds an ApproveFillItem from the reply.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;

class ApproveFillRequest extends BaseRequest {

	final ApproveFillActivity activity;
	
	ApproveFillRequest(ApproveFillActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return loadFill(body);
	}

	/**
	 * No code check happens here. A reply without a usable record gives an item whose id is null,
	 * which ApproveFillListener drops.
	 */
	public ApproveFillItem loadFill(String body) {
		ApiResponse response = new ApiResponse(body);
		return new ApproveFillItem(activity, response);
	}

}
