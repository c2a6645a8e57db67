/*
 * Base for GET requests: it holds the base URL and path, the listener, and the cacheable and quiet
 * flags, and sends no body. Subclasses supply parseResponse.
 */
package com.zalterio.iapp.service;

import com.zalterio.util.AppConfig;
import com.zalterio.util.Logger;

public abstract class BaseRequest implements Request {
	protected String baseUrl = AppConfig.getApiUrl();
	protected String path;

	ResponseListener listener;
	boolean cacheable = false;
	boolean quiet = false;

	public BaseRequest(String path) {
		this.path = path;
		this.baseUrl = AppConfig.getApiUrl();
	}

	public BaseRequest(String baseUrl, String path) {
		this.baseUrl = baseUrl;
		this.path = path;
	}

	@Override
	public ResponseListener getListener() {
		return this.listener;
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	@Override
	public byte[] getBody() {
		return null;
	}

	@Override
	public String getUrl() {
		// The URL joins baseUrl and path with nothing between them, so any slash has to be part of
		// one of the two strings.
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
