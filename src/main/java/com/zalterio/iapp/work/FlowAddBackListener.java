/*
 * Click listener that sends the flow-add activity's web view back one page in its history.
 */
package com.zalterio.iapp.work;

import android.view.View;

class FlowAddBackListener implements View.OnClickListener
{
	final FlowAddActivity activity;
	
	FlowAddBackListener(FlowAddActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onClick(View _view)
	{
		activity.webView.goBack();
	}
	
}
