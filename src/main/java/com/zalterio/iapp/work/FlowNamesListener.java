package com.zalterio.iapp.work;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class FlowNamesListener implements ResponseListener
{
	final FlowQueryActivity activity;
	
	FlowNamesListener(FlowQueryActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onResponse(Response _response)
	{
		sendNames((ResponseHolder) _response);
	}
	
	public void sendNames(ResponseHolder _holder)
	{
		// Message 2 carries the flow names' holder as obj, as message 1 carries the search results.
		Message.obtain(activity.handler, 2, _holder).sendToTarget();
	}
	
}
