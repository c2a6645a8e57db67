/*
 * Works like FlowNamesRequest, but for the flow search list: the reply text goes to
 * FlowQueryActivity.parseFlowList.
 */
package com.zalterio.iapp.work;

import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class FlowSearchRequest extends BaseRequest {
	
	final FlowQueryActivity activity;
	
	FlowSearchRequest(FlowQueryActivity activity, String domain, String url) {
		super(domain, url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String response) {
		return parseResult(response);
	}
	
	public ResponseHolder parseResult(String result) {
		ResponseHolder response = null;
		// A null body from a failed send skips parsing, and null is returned.
		if (result != null) {
			try {
				response = activity.parseFlowList(result);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Null here covers both a failed send and a parse error, which is only printed, so a
		// listener cannot tell the two apart.
		return response;
	}
	
}
