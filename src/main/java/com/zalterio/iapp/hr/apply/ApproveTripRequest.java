/*
 * Fetches a trip and wraps the reply in a TripApproval without checking the response code, so
 * ApproveTripCallback must filter on a null ID before it loads the process detail.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;

class ApproveTripRequest extends BaseRequest {
	final ApproveTripActivity owner;

	ApproveTripRequest(ApproveTripActivity activity, String uri) {
		super(uri);
		this.owner = activity;
	}

	@Override
	public Response parseResponse(String content) {
		return parseTrip(content);
	}

	public TripApproval parseTrip(String content) {
		ApiResponse resp = new ApiResponse(content);
		return new TripApproval(owner, resp);
	}
}
