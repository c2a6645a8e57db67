/*
 * Fetches a leave process's approval steps and parses them into a ResponseHolder of ApproveStep
 * items, one for each element of the data array, in array order.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.hr.approval.ApproveStep;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeaveProcessDetailRequest extends BaseRequest{
	final ApproveLeaveActivity2 owner;
	LeaveProcessDetailRequest(ApproveLeaveActivity2 owner, String uri){
		super(uri);
		this.owner = owner;
	}
	@Override
	public Response parseResponse(String content){
		return parseLeaveDetail(content);
	}
	public ResponseHolder parseLeaveDetail(String content){
		ResponseHolder holder = null;
		try {
			ApiResponse resp = new ApiResponse(content);
			// Any other code shows the server's message and returns null, so the handler leaves
			// the step list as it was.
			if (resp.getCode()==1){
				 JSONArray array = new JSONArray(resp.getData());
				 holder = new ResponseHolder(resp);
				 for(int i = 0; i<array.length(); i++){
					 JSONObject obj = array.optJSONObject(i);
					 ApproveStep step = new ApproveStep(obj);
					 holder.items.add(step);
				 }
			}else{
				String msg = resp.getMessage();
				ToastUtils.showShortToast(owner.getBaseContext(), msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Resetting here ensures a holder is returned only when the whole parse succeeded.
			holder = null;
		}
		return holder;
	}
}
