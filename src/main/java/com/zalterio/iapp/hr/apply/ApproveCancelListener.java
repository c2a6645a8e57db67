/*
 * Handles the neutral button of the approval dialog.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;

class ApproveCancelListener implements android.content.DialogInterface.OnClickListener {

	ApproveCancelListener(ApproveDialogOpener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
	}

	final ApproveDialogOpener owner;
}
