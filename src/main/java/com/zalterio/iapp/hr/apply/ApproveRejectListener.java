/*
 * Handles the negative button of the approval dialog by submitting a rejection with the typed
 * comment.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;

class ApproveRejectListener implements android.content.DialogInterface.OnClickListener {

	ApproveRejectListener(ApproveDialogOpener owner, View view) {
		this.owner = owner;
		this.dialogView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The comment field is read from the same inflated view that the dialog shows.
		String comment = ((EditText)dialogView.findViewById(R.id.et_comment)).getText().toString();
		// Status 2 here, against 1 in ApproveConfirmListener.
		owner.activity.submitApproval(2, comment);
	}

	final ApproveDialogOpener owner;
	final View dialogView;
}
