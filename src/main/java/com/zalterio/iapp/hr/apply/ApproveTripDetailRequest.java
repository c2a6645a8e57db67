/*
 * Posts the trip decision and keeps the parsed ApiResponse only when its code is 1. Any other code
 * returns null, which TripApproveHandler shows as a failure toast; for example, code 0 gives null.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class ApproveTripDetailRequest extends PostRequest {
	final ApproveTripDetailActivity owner;

	ApproveTripDetailRequest(ApproveTripDetailActivity owner, String uri,
			String data) {
		super(uri, data);
		this.owner = owner;
	}

	@Override
	public Response parseResponse(String content) {

		return parseOperationResult(content);
	}

	public ApiResponse parseOperationResult(String content) {
		ApiResponse resp = new ApiResponse(content);
		if (resp.getCode() != 1) {
			resp = null;
		}
		return resp;
	}
}
