package com.zalterio.iapp;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalterio.util.AppConfig;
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
		// A link off the company's site and the page this screen opened goes to the browser, so
		// that no outside page gets the page's bridge to this app.
		String host = Uri.parse(url).getHost();
		if (host != null && !host.equals(Uri.parse(AppConfig.getApiUrl()).getHost())
				&& !host.equals(Uri.parse(activity.url).getHost())) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
		// Loads every other link in this WebView instead of passing it to another app. Returning
		// true tells WebView the load was handled here.
		view.loadUrl(url);
		return true;
	}

}
