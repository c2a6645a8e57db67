/*
 * POST counterpart of BaseRequest, with the same URL, listener and flag handling. getMethod is
 * POST and getBody sends the string given to the constructor. Subclasses supply parseResponse.
 */
package com.zalterio.iapp.service;

import com.zalterio.util.AppConfig;
import com.zalterio.util.Logger;

public abstract class PostRequest implements Request {
	protected String body;
	protected String baseUrl = AppConfig.getApiUrl();
	protected String path;

	ResponseListener listener;
	boolean cacheable = false;
	boolean quiet = false;

	public PostRequest(String path, String body) {
		this.path = path;
		this.body = body;
		this.baseUrl = AppConfig.getApiUrl();
	}

	@Override
	public ResponseListener getListener() {
		return this.listener;
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public byte[] getBody() {
		// The body string is encoded with the platform default charset.
		Logger.log(this, body);
		return body.getBytes();
	}

	@Override
	public String getUrl() {
		Logger.log(this, baseUrl + path);
		return baseUrl + path;
	}

	@Override
	public boolean isCacheable() {
		return this.cacheable;
	}

	@Override
	public boolean isQuiet() {
		return this.quiet;
	}
}
