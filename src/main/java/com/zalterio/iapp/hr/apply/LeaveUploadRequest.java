/*
 * A multipart upload request that sends the JSON params together with the given files to config.
 * Its response is parsed into an ApiResponse.
 */
package com.zalterio.iapp.hr.apply;

import java.io.File;

import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.MultipartRequest;
import com.zalterio.iapp.service.Response;

class LeaveUploadRequest extends MultipartRequest {

	final ApplyAddLeaveActivity activity;

	LeaveUploadRequest(ApplyAddLeaveActivity activity, String config, JSONObject params, File[] files) {
		super(config, params, files);
		this.activity = activity;
	}
	
	@Override
	public Response parseResponse(String response) {
		return createResponse(response);
	}
	
	/**
	 * LeaveResultCallback casts the result to ApiResponse, so this return type must stay.
	 */
	public ApiResponse createResponse(String response){
		return new ApiResponse(response);
	}
}
