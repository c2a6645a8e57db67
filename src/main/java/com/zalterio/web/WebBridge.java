/*
 * Object handed to a WebView's JavaScript. The annotated goback methods finish the hosting
 * Activity with a slide animation, and first set a result code if a non-zero one was given.
 */
package com.zalterio.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zalterio.iapp.R;
import com.zalterio.util.Logger;

public class WebBridge {

	/**
	 * Must be an Activity, because goback casts it and another Context type would throw
	 * ClassCastException.
	 */
	private Context activity;
	private int resultCode;

	public WebBridge(Context activity, int resultCode) {
		this.activity = activity;
		this.resultCode = resultCode;
	}

	/**
	 * 返回
	 */
	@JavascriptInterface
	public void goback() {
		Logger.log(this, "goback");
		// A zero resultCode leaves the Activity's result as it was.
		if (resultCode != 0) {
			((Activity) activity).setResult(resultCode);
		}
		((Activity) activity).finish();
		((Activity) activity).overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@JavascriptInterface
	public void goback(Object obj) {
		Logger.log(this, "goback");
		if (resultCode != 0) {
			((Activity) activity).setResult(resultCode);
		}
		((Activity) activity).finish();
		((Activity) activity).overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	/**
	 * Only logs the URL.
	 */
	public void openImage(String imgUrl) {
		Logger.log(this, imgUrl);
	}
}
