package com.zalterio.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
	static long lastToastTime = 0L;
	static Toast toast = null;
	
	/**
	 * One Toast is reused, so rapid calls replace the text instead of queuing; it keeps the
	 * context from its first call.
	 */
	public static void showToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.show();
	}
	/**
	 * A new Toast is made each time, so messages queue. It is shown on the main thread, so the
	 * request parsers, which run on the network thread, may call it too.
	 */
	public static void showShortToast(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	public static void showSimpleToast(Context context, String msg) {
			Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();

	}
}
