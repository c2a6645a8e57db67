/*
 * Debug logging to the Android log, active only while debugEnabled, which starts from
 * AppConfig.debugMode. A null message is logged as "null".
 */
package com.zalterio.util;

import android.util.Log;

public class Logger {
	public static boolean debugEnabled = AppConfig.debugMode;

	public static void log(Object who, String message) {
		if (debugEnabled) {
			if (who instanceof String) {
				Log.d((String)who, message == null ? "null" : message);
			}
			else {
				// A non-String caller is tagged with its class name.
				Log.d(who.getClass().getName(), message == null ? "null" : message);
			}
		}
	}

	public static void log(String who, String message) {
		if (debugEnabled) {
			Log.d(who, message == null ? "null" : message);
		}
	}
}
