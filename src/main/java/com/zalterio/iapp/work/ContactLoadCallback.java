/*
 * Passes the result of a contact request to the address screen's handler as message code 6, so the
 * activity handles it on that handler's thread.
 */
package com.zalterio.iapp.work;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class ContactLoadCallback implements ResponseListener {
	
	final AddressActivity activity;

	ContactLoadCallback(AddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Response res) {
		// The cast requires the request to produce a ResponseHolder, as
		// ContactLoadTask.parseContacts does.
		postResult((ResponseHolder) res);
	}
	
	public void postResult(ResponseHolder response) {
		Message.obtain(activity.handler, 6, response).sendToTarget();
	}
}
