/*
 * POST request carrying an approve or reject decision; its reply text is wrapped in an
 * ApiResponse, which submitApprove's ApproveResultCallback passes to the handler as message 3.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class ApproveDecisionRequest extends PostRequest {

	final ApproveBaseActivity owner;

	ApproveDecisionRequest(ApproveBaseActivity owner, String relativePath, String data) {
		super(relativePath, data);
		this.owner = owner;
	}

	@Override
	public Response parseResponse(String response) {
		return parseOperationResult(response);
	}

	public ApiResponse parseOperationResult(String response) {
		return new ApiResponse(response);
	}
}
