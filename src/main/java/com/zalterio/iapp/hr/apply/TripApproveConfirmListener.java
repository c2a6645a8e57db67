/*
 * Agree button of the trip dialog: it reaches the activity through the dialog listener's owner
 * field, reads et_comment from the shared dialog view at click time and submits status 1.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;

class TripApproveConfirmListener implements DialogInterface.OnClickListener {
	final TripShowApproveDialogListener owner;
	final View view;

	TripApproveConfirmListener(TripShowApproveDialogListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		EditText comment = (EditText) view.findViewById(R.id.et_comment);
		String commentString = comment.getText().toString();
		owner.owner.submitApproval(1, commentString);
	}
}
