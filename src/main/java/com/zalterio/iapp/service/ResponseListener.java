/*
 * Callback that receives the Response produced for a request.
 */
package com.zalterio.iapp.service;

public interface ResponseListener {
	void onResponse(Response response);
}
