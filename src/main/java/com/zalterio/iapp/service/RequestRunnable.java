/*
 * Runnable that sends its request through service.doGet, whatever method the request reports.
 */
package com.zalterio.iapp.service;

class RequestRunnable implements Runnable {
	final NetService service;
	final Request request;

	RequestRunnable(NetService service, Request request) {
		this.service = service;
		this.request = request;
	}

	@Override
	public void run() {
		service.doGet(request);
	}
}
