/*
 * Wraps a server reply. The constructor parses a JSON object and keeps its code, data, msg and
 * paging counts. When the reply is empty or not valid JSON, it uses code -1 with a local error
 * message instead.
 */
package com.zalterio.iapp.service;

import android.text.TextUtils;

import com.zalterio.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse implements Response {
	protected int code;
	protected String data;
	private String message;//message for the result
	private int index;
	private int size;
	private int total;

	public ApiResponse(String content) {
		if (content == null || TextUtils.isEmpty(content)) {
			code = -1;
			message = "服务器连接失败!";
			data = "";
		} else {
			// optInt and optString give 0 and an empty string for missing keys, so a reply without
			// a code field reads as code 0.
			try {
				JSONObject top = new JSONObject(content);
				code = top.optInt("code");
				data = top.optString("data");
				message = top.optString("msg");
				index = top.optInt("index");
				size = top.optInt("size");
				total = top.optInt("total");
			} catch (JSONException e) {
				e.printStackTrace();
				code = -1;
				message = "数据解析错误!";
				data = "";
			}
		}
	}

	public int getTotal() {
		Logger.log(this, "total:" + total);
		return total;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}
}
