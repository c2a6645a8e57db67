/*
 * Handles the positive button of the approval dialog by submitting an approval with the typed
 * comment.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;

class ApproveConfirmListener implements android.content.DialogInterface.OnClickListener {

	ApproveConfirmListener(ApproveDialogOpener owner, View view) {
		this.owner = owner;
		this.dialogView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// dialogView is the same inflated layout shown in the dialog, so this reads what the user
		// typed.
		String comment = ((EditText)dialogView.findViewById(R.id.et_comment)).getText().toString();
		// Status 1 here, against 2 in ApproveRejectListener.
		owner.activity.submitApproval(1, comment);
	}

	final ApproveDialogOpener owner;
	final View dialogView;
}
