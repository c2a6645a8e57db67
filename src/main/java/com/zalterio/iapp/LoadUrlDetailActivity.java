/*
 * Shows a web page in a WebView. onCreate reads the URL and zoom from the intent, configures zoom,
 * wide viewport and JavaScript with a WebBridge, and attaches the chrome, page and back-button
 * handlers. It then posts message 1 half a second later. onMessage loads the URL on message 1,
 * dismisses the progress on 2 and closes the screen on 4, while onActivityResult passes a picked
 * file back to a pending callback.
 */
package com.zalterio.iapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalterio.iapp.base.ActionItem;
import com.zalterio.util.Logger;
import com.zalterio.web.WebBridge;

public class LoadUrlDetailActivity extends TitleBarActivity {
	String url = "";
	/**
	 * Initial scale in percent; it stays 100 unless the intent supplies "detail-zoom".
	 */
	int zoom = 100;
	WebView webView;
	private ValueCallback filePathCallback;

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Shows dialog -2 before loading; message 2 later dismisses the progress.
			showDialog(-2);
			Logger.log(this, "[url]:" + url);
			webView.loadUrl(url);
			break;
		case 4:
			finish();
			break;
		case 2:
			dismissProgress();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5 is the file pick, and its result goes to the callback only while one is
		// pending.
		if (requestCode == 5 && filePathCallback != null) {
			Uri result = null;
			if (data != null && resultCode == Activity.RESULT_OK) {
				result = data.getData();
			}
			filePathCallback.onReceiveValue(result);

			// Cleared so a later result cannot answer the same callback twice.
			filePathCallback = null;
		}
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notice_detail);
		url = getIntent().getStringExtra("detail-url");
		zoom = getIntent().getIntExtra("detail-zoom", zoom);

		new JsGoBackClickListener(LoadUrlDetailActivity.this);
		initBar(new ActionItem(), null);

		webView = (WebView) findViewById(R.id.web_view);
		final WebSettings settings = webView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);

		settings.setJavaScriptEnabled(true);
		// Page scripts reach the bridge as the global object named "Android".
		webView.addJavascriptInterface(new WebBridge(this, 0), "Android");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setInitialScale(zoom);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebChromeClient(new ProgressChromeClient(LoadUrlDetailActivity.this));
		webView.setWebViewClient(new DetailWebViewClient(LoadUrlDetailActivity.this));
		findViewById(R.id.web_back).setOnClickListener(new WebBackClickListener(LoadUrlDetailActivity.this));

		Logger.log(this, webView.getClass().getName());

		// Loading waits for this delayed message instead of starting inside onCreate.
		handler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			ViewParent parent = webView.getParent();
			((ViewGroup) parent).removeView(webView);
			
			webView.destroy();
			webView = null;
			System.gc();
		}
	}
}
