/*
 * Reject button of the leave dialog: it reads the comment from the shared et_comment field when
 * clicked and submits status 2, the same path as agree with a different status.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;

class RejectConfirmListener implements DialogInterface.OnClickListener {
	final ApproveLeaveActivity2 owner;
	final View view;
	RejectConfirmListener(ApproveLeaveActivity2 owner,View view){
		this.owner = owner;
		this.view =view;
	}

	public void onClick(DialogInterface dialog, int which) {
		EditText comment=(EditText)view.findViewById(R.id.et_comment);
		String commentString=comment.getText().toString();
		owner.submitApproval(2,commentString);
	}
	
	}
