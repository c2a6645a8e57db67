/*
 * Title-bar approve action of the leave screen; each click builds and shows a new decision dialog.
 */
package com.zalterio.iapp.hr.apply;

import android.view.View;

class ShowApproveDialogListener implements View.OnClickListener {
	final ApproveLeaveActivity2 owner;
	ShowApproveDialogListener(ApproveLeaveActivity2 owner){
		this.owner = owner;
	}
	public void onClick(View v) {
		owner.showApproveDialog();
	}
}
