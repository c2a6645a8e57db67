/*
 * A POST request to a relative path whose reply JSON text is wrapped in an ApiResponse;
 * parseResponse delegates to parseOperationResult, so callers can also get the typed result
 * directly.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class ApplyRequest extends PostRequest {

	final ApplyAddFillActivity owner;

	ApplyRequest(ApplyAddFillActivity activity, String relativePath, String data) {
		super(relativePath, data);
		owner = activity;
	}

	@Override
	public Response parseResponse(String jsonStr) {
		return parseOperationResult(jsonStr);
	}

	public ApiResponse parseOperationResult(String jsonStr) {
		return new ApiResponse(jsonStr);
	}

}
