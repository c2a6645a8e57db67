/*
 * Reject button of the trip dialog: it reads the comment from the dialog view it shares with the
 * agree button and calls the activity's submitApproval with status 2 through owner.owner.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;

class TripRejectConfirmListener implements DialogInterface.OnClickListener {
	final TripShowApproveDialogListener owner;
	final View view;

	TripRejectConfirmListener(TripShowApproveDialogListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		EditText comment = (EditText) view.findViewById(R.id.et_comment);
		String commentString = comment.getText().toString();
		owner.owner.submitApproval(2, commentString);
	}

}
