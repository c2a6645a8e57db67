/*
 * A click listener that only dismisses the dialog it was created with.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final ApplyAddLeaveActivity activity;
	final Dialog dialog;

	DismissDialogListener(ApplyAddLeaveActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
