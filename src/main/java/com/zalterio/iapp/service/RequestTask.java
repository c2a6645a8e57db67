/*
 * AsyncTask that runs one request on a background thread and sends it through doGet or doPost
 * according to its method.
 */
package com.zalterio.iapp.service;

import android.os.AsyncTask;

class RequestTask extends AsyncTask<Void, Void, Void> {
	final NetService service;
	final Request request;

	RequestTask(NetService service, Request request) {
		this.service = service;
		this.request = request;
	}

	protected Void runRequest(Void... params) {
		// The method name is upper-cased and tested with endsWith, and any method other than GET
		// or POST is skipped without a call.
		String method = request.getMethod().toUpperCase();
		if (method.endsWith("GET")) {
			service.doGet(request);
		} else if (method.endsWith("POST")) {
			service.doPost(request);
		}

		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}
}
