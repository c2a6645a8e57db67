/*
 * Posts a leave decision and reduces the reply to a success signal: the ApiResponse is kept only
 * when its code is 1 and is otherwise null, which ApproveLeaveHandler reports as a failed
 * approval.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class LeaveDecisionRequest extends PostRequest{
	final ApproveLeaveActivity2 owner;
	LeaveDecisionRequest(ApproveLeaveActivity2 owner, String uri, String data){
		super(uri, data);
		this.owner = owner;
	}
	@Override
	public Response parseResponse(String content){
		
       return parseOperationResult(content);
	}
	
	public ApiResponse parseOperationResult(String content){
        ApiResponse resp = new ApiResponse(content);
        if (resp.getCode()!=1){
            resp = null;
        }
        return resp;
	}
}
