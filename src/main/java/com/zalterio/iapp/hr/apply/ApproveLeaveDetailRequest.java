/*
 * Requests one leave record for approval and builds a LeaveApproveModel from the reply.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;

class ApproveLeaveDetailRequest extends BaseRequest {

	final ApproveLeaveActivity activity;
	
	ApproveLeaveDetailRequest(ApproveLeaveActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return loadLeaveDetail(body);
	}

	/**
	 * The code is not checked here. A reply whose model has no record id is dropped by
	 * ApproveLeaveDetailListener.
	 */
	public LeaveApproveModel loadLeaveDetail(String body) {
		ApiResponse response = new ApiResponse(body);
		return new LeaveApproveModel(activity, response);
	}

}
