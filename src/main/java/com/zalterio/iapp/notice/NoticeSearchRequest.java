/*
 * Fetches the notice list and passes the reply text to NoticeActivity.parseNotices. A parse
 * failure shows a toast and yields null.
 */
package com.zalterio.iapp.notice;

import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.ToastUtils;

import org.xmlpull.v1.XmlPullParserException;

class NoticeSearchRequest extends BaseRequest {

	final NoticeActivity activity;

	NoticeSearchRequest(NoticeActivity activity, String baseUrl, String path) {
		super(baseUrl, path);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String content) {
		return parse(content);
	}

	public ResponseHolder parse(String content) {
		ResponseHolder response = null;
		try {
			// NetService.send gives null when the server cannot be reached, so parsing is skipped
			// and null is returned.
			if (content != null) {
				response = activity.parseNotices(content);
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			ToastUtils.showShortToast(activity.getBaseContext(), "数据解析错误!");
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShortToast(activity.getBaseContext(), "数据解析错误!");
		}
		return response;
	}

}
