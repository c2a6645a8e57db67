/*
 * Requests the list of flow names and leaves the XML parsing to FlowQueryActivity.parseFlowNames.
 * The listener gets the resulting holder, or null on failure, and FlowNamesListener posts it as
 * message 2.
 */
package com.zalterio.iapp.work;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class FlowNamesRequest extends BaseRequest
{
	final FlowQueryActivity activity;
	
	FlowNamesRequest(FlowQueryActivity _activity, String _url, String _tag)
	{
		super(_url, _tag);
		activity = _activity;
	}
	
	@Override
	public Response parseResponse(String _response)
	{
		return parseResult(_response);
	}
	
	/**
	 * Returns null for a null body, or when parsing throws XmlPullParserException or IOException;
	 * those are only printed.
	 */
	public ResponseHolder parseResult(String _response)
	{
		ResponseHolder response = null;
		try
		{
			if(_response != null)
			{
				response = activity.parseFlowNames(_response);
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Unlike NoticeSearchRequest, it shows no toast here, so a failure reaches the user only
		// if the listener handles null.
		return response;
	}
	
}
