/*
 * Dialog button listener with an empty body, so pressing the button runs no code of its own.
 */
package com.zalterio.iapp.hr;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final ApproveActivity activity;

	DialogCancelListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
