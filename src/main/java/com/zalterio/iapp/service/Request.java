/*
 * Contract each request meets for NetService: listener, response parsing, HTTP method, body, URL,
 * and the cacheable and quiet flags. It also holds shared server base URLs.
 */
package com.zalterio.iapp.service;

import com.zalterio.util.AppConfig;

public interface Request {
	/**
	 * The ports are picked from AppConfig.useTestServer once, when these interface constants are
	 * initialized. Each URL comes in a public form and a LAN form.
	 */
	String serverPort = AppConfig.useTestServer ? "8899" : "8898";
	String appServerPort = AppConfig.useTestServer ? "8090" : "8091";
	String servicesUrl = "http://www.company.example:" + serverPort + "/Services/";
	String servicesLanUrl = "http://192.168.1.5:" + serverPort + "/Services/";
	String padoaUrl = "http://www.company.example:" + appServerPort + "/apps/padoa/";
	String padoaLanUrl = "http://192.168.1.5:" + appServerPort + "/apps/padoa/";
	String weboaUrl = "http://www.company.example:" + appServerPort + "/apps/weboa/";
	String weboaLanUrl = "http://192.168.1.5:" + appServerPort + "/apps/weboa/";
	String rootUrl = "http://www.company.example:" + serverPort + "/";
	String rootLanUrl = "http://192.168.1.5:" + serverPort + "/";

	ResponseListener getListener();

	Response parseResponse(String data);

	String getMethod();

	byte[] getBody();

	String getUrl();

	boolean isCacheable();

	boolean isQuiet();
}
