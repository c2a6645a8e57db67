/*
 * Hosts a WebView for adding a flow. After the first service bind, it logs in by fetching a
 * padlogin.aspx URL, built from the session user name and password, on a background HttpFetchTask
 * thread. Message 1 is treated as the login reply: TRUE in any letter case loads flowUrl, and
 * anything else ends with a failure toast. flowUrl becomes the templated Flow_AddRight.aspx?id=
 * address when an "ID" intent extra is present. syncCookies copies Set-Cookie headers into the
 * WebView CookieManager, and pages reach the activity through a WebBridge named Android.
 */
package com.zalterio.iapp.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.util.AppConfig;
import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;
import com.zalterio.util.ToastUtils;
import com.zalterio.web.WebBridge;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class FlowAddActivity extends TitleBarActivity {
	WebView webView;
	ValueCallback uploadCallback;
	
	/**
	 * Used only when an ID extra arrives; %s takes the extra's value unchanged.
	 */
	final String urlTemplate = AppConfig.getApiUrl()+"Flow_AddRight.aspx?id=%s";
	
	String flowUrl = AppConfig.getApiUrl()+"Flow_AddRight.aspx";
	boolean urlLoaded = false;
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView(){
		webView = (WebView)findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		// Pages call the activity under the JavaScript name Android; the bridge is given
		// RESULT_OK.
		webView.addJavascriptInterface(new WebBridge(this,Activity.RESULT_OK), "Android");
		
		webView.setWebChromeClient(new FlowAddChromeClient(this));
		webView.setWebViewClient(new FlowAddWebViewClient(this));
		
		findViewById(R.id.web_back).setOnClickListener(new FlowAddBackListener(this));
	}
	
	void loadLoginPage(){
    	handler.sendEmptyMessage(-2);
		String path = String.format("padlogin.aspx?active=login&UserNo=%s&sbapp=1&Password=%s",
				AppUtils.urlEncode(UserSession.getInstance().getUserName()),
				AppUtils.urlEncode(UserSession.getInstance().getPassword(false)));
		String loginUrl = AppConfig.getApiUrl()+path;
		new Thread(new HttpFetchTask(this,loginUrl)).start();
	}
	
	public void setCookie(Context context, String url, String cookie) {
		// createInstance must come before CookieSyncManager.getInstance(), which throws without an
		// instance. sync() at the end flushes the cookie store so the WebView sees the stored
		// cookie.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeExpiredCookie();
		cookieManager.setCookie(url, cookie);
		CookieSyncManager.getInstance().sync();
	}
	
	@Override
	public void onServiceBound(IBinder binder, int connectCount){
		super.onServiceBound(binder, connectCount);
		if(connectCount == 0){
			loadLoginPage();
		}
	}
	
	@Override
	public void onMessage(Message msg){
		switch(msg.what){
		// Message 3 shows its text as a toast and ends the progress indicator.
		case 3:
			String notice = (String)msg.obj;
			
			ToastUtils.showSimpleToast(getBaseContext(), notice);
			dismissProgress();
			
			break;
		case 1:
//			validate the success of the login.
			String result = ((String)msg.obj).toUpperCase();
			if("TRUE".equals(result)){
				urlLoaded = true;
				Logger.log(this, "[addUrl]:"+flowUrl);
				webView.loadUrl(flowUrl);
			}else{
				dismissProgress();
				Toast.makeText(this, "加载失败！", Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			dismissProgress();
			break;
		// Message 4 logs its text, returns RESULT_OK to the caller and closes the screen.
		case 4:
			Logger.log(this, (String)msg.obj);
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
	}
	
	public void syncCookies(HttpResponse response, String url) {
		Header[] cookieHeaders = response.getHeaders("Set-Cookie");
		if (cookieHeaders != null) {
			// Each header is one cookie with its attributes; it is handed over whole.
			for (int i = 0; i < cookieHeaders.length; ++i) {
				String cookieValue = cookieHeaders[i].getValue();
				Logger.log(this, "cookie received");
				setCookie(this, url, cookieValue);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5 passes the picked file's Uri to the pending upload callback, or null when
		// cancelled or without data. The callback is then cleared, so each chooser request is
		// answered once.
		if(requestCode==5 && uploadCallback!=null){
			Uri uri = (data==null || resultCode!=Activity.RESULT_OK)?null:data.getData();
			uploadCallback.onReceiveValue(uri);
			uploadCallback = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_oa_flow_add);
		initBar(new ActionItem(), null);
		String id = getIntent().getStringExtra("ID");
		// Without the extra, flowUrl stays the plain Flow_AddRight.aspx address.
		if (id != null) flowUrl = String.format(urlTemplate, id);		
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
			System.gc();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView!=null && webView.canGoBack()) {
		} 
		return super.onKeyDown(keyCode, event);
	}
}
