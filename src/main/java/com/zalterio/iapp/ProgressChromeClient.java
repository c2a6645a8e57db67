/*
 * Tells the detail activity that loading finished by sending message 2 the first time progress
 * reaches 100. Later values of 100 are ignored because pageLoaded stays true for this client.
 * Requests to show a custom view do nothing.
 */
package com.zalterio.iapp;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalterio.util.Logger;

class ProgressChromeClient extends WebChromeClient {
	final LoadUrlDetailActivity activity;

	boolean pageLoaded = false;

	ProgressChromeClient(LoadUrlDetailActivity a) {
		super();
		this.activity = a;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Logger.log(this, newProgress + "\n" + view.getUrl());
		if (newProgress == 100 && !pageLoaded) {
			activity.handler.sendEmptyMessage(2);
			pageLoaded = true;
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
	}
}
