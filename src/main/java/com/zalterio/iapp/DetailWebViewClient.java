package com.zalterio.iapp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalterio.util.Logger;

class DetailWebViewClient extends WebViewClient {
	final LoadUrlDetailActivity activity;

	DetailWebViewClient(LoadUrlDetailActivity a) {
		this.activity = a;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.log(this, "onPageFinished:" + url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.log(this, "url:" + url);
		// Loads every link in this WebView instead of passing it to another app. Returning true
		// tells WebView the load was handled here.
		view.loadUrl(url);
		return true;
	}

}
