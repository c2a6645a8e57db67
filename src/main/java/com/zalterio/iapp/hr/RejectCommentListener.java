/*
 * Builds a rejection request from the comment typed in the dialog and submits it for the given ids
 * and items to the given url.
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

class RejectCommentListener implements DialogInterface.OnClickListener {
	final ArrayList items;
	final ApproveActivity activity;
	final View view;
	final String ids;
	final String url;

	RejectCommentListener(ApproveActivity activity, View view, String ids, String url, ArrayList items) {
		this.activity = activity;
		this.view = view;
		this.ids = ids;
		this.url = url;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// view is the dialog's own layout, which holds the comment field.
		EditText commentView = (EditText) view.findViewById(R.id.et_comment);
		String comment = commentView.getText().toString();
		JSONObject object = new JSONObject();
		try {
			object.put("IDs", this.ids);
			object.put("EmployeeID", UserSession.getInstance().getEmployeeId());
			// Status is fixed at 2 for every request this listener sends.
			object.put("Status", 2);
			object.put("Comment", comment);
			// The submit call sits inside the try, so a JSON failure skips it and only prints the
			// trace.
			this.activity.submitApprove(this.url, object.toString(), this.items);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
