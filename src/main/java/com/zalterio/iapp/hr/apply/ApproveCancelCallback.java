/*
 * Forwards a cancel reply to the owner's handler under the given what, with arg1 set to the reply
 * code; obj carries the server message unless the code is 1, in which case a fixed success text is
 * sent.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class ApproveCancelCallback implements ResponseListener {
	
	final BaseApplyActivity owner;
	final int what;

	ApproveCancelCallback(BaseApplyActivity owner, int what) {
		this.owner = owner;
		this.what = what;
	}

	@Override
	public void onResponse(Response response) {
		Message msg = Message.obtain(owner.handler, what, response);

		ApiResponse apiResp = (ApiResponse) response;
		msg.arg1 = apiResp.getCode();

		if( response == null || apiResp.getCode() != 1 ) {
			msg.obj = apiResp.getMessage();
		} else {
			msg.obj = "取消成功！";
		}
		
		msg.sendToTarget();
	}

}
