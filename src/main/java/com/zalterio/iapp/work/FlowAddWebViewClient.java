/*
 * Web view client that logs each URL and keeps navigation inside the same web view: every link is
 * loaded by the view itself and reported as handled, so no outside browser is opened.
 */
package com.zalterio.iapp.work;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalterio.util.Logger;

class FlowAddWebViewClient extends WebViewClient
{
	final FlowAddActivity activity;
	
	FlowAddWebViewClient(FlowAddActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Logger.log(this, url);
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		Logger.log(this, url);
		super.onPageFinished(view, url);
	}
}
