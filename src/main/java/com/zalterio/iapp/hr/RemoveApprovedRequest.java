/*
 * Posts an approval body and, when the reply has code 1, removes the submitted items from the
 * selected tab's list. Other codes yield null.
 */
package com.zalterio.iapp.hr;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

import java.util.ArrayList;

class RemoveApprovedRequest extends PostRequest {
	final ArrayList items;
	final ApproveActivity activity;

	RemoveApprovedRequest(ApproveActivity activity, String endpoint, String message, ArrayList items) {
		super(endpoint, message);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public Response parseResponse(String result) {
		return handleResponse(result);
	}

	public ApiResponse handleResponse(String result) {
		ApiResponse response = new ApiResponse(result);
		if (response.getCode() == 1) {
			switch (this.activity.tabWidget.getSelectedTab()) {
				case 0:
					// removeAll matches by equals, so the items must be equal to the list's
					// entries. No redraw happens here; the handler's message 9 notifies the
					// adapter.
					this.activity.leaveAdapter.getItems().removeAll(this.items);
					break;
				case 1:
					this.activity.tripAdapter.getItems().removeAll(this.items);
					break;
				case 2:
					this.activity.fillAdapter.getItems().removeAll(this.items);
					break;
			}
		} else {
			response = null;
		}
		return response;
	}
}
