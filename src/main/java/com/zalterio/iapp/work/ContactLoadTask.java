/*
 * Turns the server's contact reply into Contact objects for the address screen and also stores
 * each one in the local database. parseResponse passes the raw body to parseContacts. That method
 * wraps it in ApiResponse, reads its data as a JSON array and builds each contact with the
 * activity's name converter.
 */
package com.zalterio.iapp.work;

import com.zalterio.iapp.service.ApiDatabase;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactLoadTask extends BaseRequest {
	
	final AddressActivity activity;
	ContactLoadTask(AddressActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String response) {
		return parseContacts( response);
	}
	
	public ResponseHolder parseContacts(String data) {
		ApiResponse apiRes = new ApiResponse( data);
		ResponseHolder res = new ResponseHolder(apiRes);
		try {
			JSONArray array = new JSONArray(apiRes.getData());
			// During a refresh the stored address book is cleared only if the new array has
			// entries, so an empty reply keeps the saved contacts.
			if (activity.refreshing && array.length() > 0) {
				ApiDatabase.getInstance(activity.getApplicationContext()).clearAddress();
			}
			for (int i=0; i<array.length(); ++i) {
				JSONObject obj = array.optJSONObject(i);
				Contact contact = new Contact(obj, activity.nameConverter);
				res.items.add(contact);
				ApiDatabase.getInstance(activity.getApplicationContext()).saveCall(contact, true);
			}
		} catch (JSONException e) {
			// The holder is returned even on bad data, holding any contacts added before the
			// failure, and the server message is shown as a toast.
			e.printStackTrace();
			ToastUtils.showShortToast(activity.getBaseContext(), apiRes.getMessage());
		}
		return res;
	}
}
