/*
 * Pairs a parsed ApiResponse with a list of items that starts empty for callers to fill.
 */
package com.zalterio.iapp.service;

import java.util.ArrayList;
import java.util.List;

public class ResponseHolder implements Response {
	public ApiResponse response;
	public List items;

	public ResponseHolder(ApiResponse response) {
		this.response = response;
		items = new ArrayList();
	}
}
