/*
 * Positive button of the approval comment dialog. It reads the typed comment from the dialog view
 * and submits the selected ids, the current employee id and status 1 to action.
 */
package com.zalterio.iapp.hr;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AgreeCommentListener implements DialogInterface.OnClickListener {
	final ApproveActivity activity;
	final View view;
	final String selectedIds, action;
	final ArrayList pendingItems;

	AgreeCommentListener(ApproveActivity a, View v, String selected, String action, ArrayList items) {
		activity = a;
		view = v;
		selectedIds = selected;
		this.action = action;
		pendingItems = items;
	}

	public void onClick(DialogInterface dialog, int which) {
		String commentText = ((EditText) view
				.findViewById(R.id.et_comment)).getText().toString();
		JSONObject params = new JSONObject();
		try {
			params.put("IDs", selectedIds);
			params.put("EmployeeID", UserSession.getInstance().getEmployeeId());
			// Status 1 marks approval; RejectCommentListener sends the same fields with status 2.
			params.put("Status", 1);
			params.put("Comment", commentText);
			activity.submitApprove(action, params
					.toString(), pendingItems);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
	}
}
