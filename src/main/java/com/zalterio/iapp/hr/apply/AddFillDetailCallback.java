/*
 * Forwards the result of the fill-detail request to the activity's handler. A code of 1 posts
 * message 3 with a RemedyCard parsed from the data, and any other code posts message 6 with the
 * server message.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class AddFillDetailCallback implements ResponseListener {

	final ApplyAddFillActivity activity;

	AddFillDetailCallback(ApplyAddFillActivity activity) {
		this.activity = activity;
	}

	/**
	 * If the data is not valid JSON, the exception is printed and no message is posted, so the
	 * handler receives nothing for this response.
	 */
	public void sendDetail(ApiResponse response) {
		RemedyCard detail = null;
		if(response.getCode()==1){
			JSONObject json;
			try {
				json = new JSONObject(response.getData());
				detail = new RemedyCard(json);
				Message.obtain(activity.handler, 3, detail).sendToTarget();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
			Message.obtain(activity.handler, 6, response.getMessage()).sendToTarget();
	}
	
	@Override
	public void onResponse(Response response) {
		// The cast assumes the request's parser produced an ApiResponse, as AddFillRequest does.
		sendDetail((ApiResponse)response);
	}
}
