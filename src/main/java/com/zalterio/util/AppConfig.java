/*
 * Selects server base URLs by the static flavor switch. flavor 1 returns the public addresses held
 * in Request and flavor 2 the LAN ones, and the four getters share that rule. Any other flavor
 * value makes every getter return an empty string.
 */
package com.zalterio.util;

import com.zalterio.iapp.service.Request;

public class AppConfig {
	public static int flavor = 1;
	/**
	 * Overwritten from the package's debuggable flag by AppInitializer.checkDebuggable.
	 */
	public static boolean debugMode = false;
	public static boolean useTestServer = false;

	public static String getApiUrl() {
		String url = "";
		switch (flavor) {
		case 1:
			url = Request.servicesUrl;
			break;
		case 2:
			url = Request.servicesLanUrl;
			break;
		}
		return url;
	}

	public static String getFileUrl() {
		String url = "";
		switch (flavor) {
		case 1:
			url = Request.padoaUrl;
			break;
		case 2:
			url = Request.padoaLanUrl;
			break;
		}
		return url;
	}

	public static String getPhotoUrl() {
		String url = "";
		switch (flavor) {
		case 1:
			url = Request.weboaUrl;
			break;
		case 2:
			url = Request.weboaLanUrl;
			break;
		}
		return url;
	}

	public static String getImageBaseUrl() {
		String url = "";
		switch (flavor) {
		case 1:
			url = Request.rootUrl;
			break;
		case 2:
			url = Request.rootLanUrl;
			break;
		}
		return url;
	}
}
