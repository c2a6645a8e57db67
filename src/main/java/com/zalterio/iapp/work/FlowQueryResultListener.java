package com.zalterio.iapp.work;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class FlowQueryResultListener implements ResponseListener
{
	final FlowQueryActivity activity;
	
	FlowQueryResultListener(FlowQueryActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void onResponse(Response _response)
	{
		sendResult((ResponseHolder) _response);
	}
	
	public void sendResult(ResponseHolder _holder)
	{
		// Search results reach the handler as message 1 with the holder as obj; flow names use message 2.
		Message.obtain(activity.handler, 1, _holder).sendToTarget();
	}
	
}
