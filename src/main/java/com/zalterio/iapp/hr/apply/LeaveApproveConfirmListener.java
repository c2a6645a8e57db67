/*
 * Agree button of the leave dialog: it reads the comment typed into the shared et_comment field at
 * click time and submits it with status 1; an empty field sends an empty comment.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;

class LeaveApproveConfirmListener implements DialogInterface.OnClickListener {
	final ApproveLeaveActivity2 owner;
	final View view;

	LeaveApproveConfirmListener(ApproveLeaveActivity2 owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		EditText comment=(EditText)view.findViewById(R.id.et_comment);
		String commentString=comment.getText().toString();
		owner.submitApproval(1,commentString);
	}
}
