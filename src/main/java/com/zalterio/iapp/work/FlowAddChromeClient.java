/*
 * Chrome client for the flow-add web view that chains two page loads and opens a system file
 * picker for uploads. When the first page reaches full progress it loads the activity's flowUrl,
 * and when a later load completes it sends message 2 to the activity's handler. The file chooser
 * keeps the upload callback on the activity and starts a chooser with request code 5.
 */
package com.zalterio.iapp.work;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalterio.util.Logger;

class FlowAddChromeClient extends WebChromeClient
{
	final FlowAddActivity activity;
	boolean urlLoaded = false;
	
	FlowAddChromeClient(FlowAddActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onShowCustomView(View _view, CustomViewCallback _callback)
	{}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		Logger.log(this, newProgress + "\n" + view.getUrl());
		// Two flags gate the steps: activity.urlLoaded marks that flowUrl was requested, and this
		// client's own urlLoaded lets message 2 go out just once after that.
		if (newProgress == 100 && !activity.urlLoaded)
		{
			activity.urlLoaded = true;
			activity.webView.loadUrl(activity.flowUrl);
		}
		else if (newProgress == 100 && activity.urlLoaded && !urlLoaded)
		{
			urlLoaded = true;
			activity.handler.sendEmptyMessage(2);
		}
	}
	
	public void openFileChooser(ValueCallback<Uri> uploadMsg)
	{
		openFileChooser(uploadMsg, "");
		Logger.log(this, "--------------------------");
	}
	
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
	{
		// Only one upload may be pending; while activity.uploadCallback is set, later requests
		// return without starting a chooser.
		if (activity.uploadCallback != null)
		{
			return;
		}
		
		activity.uploadCallback = uploadMsg;
		
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 5);
		Logger.log(this, "--------------------------");
	}
	
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	{
		openFileChooser(uploadMsg, acceptType);
		Logger.log(this, "--------------------------");
	}
}
