package com.zalterio.iapp.work;

import android.os.Message;

import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.iapp.service.ResponseListener;

class FlowQueryErrorListener implements ResponseListener
{
	final FlowQueryActivity activity;
	
	FlowQueryErrorListener(FlowQueryActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onResponse(Response _response)
	{
		sendError((ResponseHolder) _response);
	}
	
	public void sendError(ResponseHolder _holder)
	{
		// Message 2 marks an error; the holder travels as obj, as with successes on message 1.
		Message.obtain(activity.handler, 2, _holder).sendToTarget();
	}
	
}
