/*
 * Click handler that runs the script Android.goback() inside the page currently loaded in the
 * activity's WebView.
 */
package com.zalterio.iapp;

import android.view.View;

class JsGoBackClickListener implements View.OnClickListener {
	final LoadUrlDetailActivity activity;

	JsGoBackClickListener(LoadUrlDetailActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.webView.loadUrl("javascript:Android.goback()");
	}

}
