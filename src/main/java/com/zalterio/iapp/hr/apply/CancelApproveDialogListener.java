/*
 * Cancel button of the leave decision dialog: it submits nothing, and the AlertDialog closes
 * itself after the click.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;

class CancelApproveDialogListener implements DialogInterface.OnClickListener {
		final ApproveLeaveActivity2 owner;
		CancelApproveDialogListener(ApproveLeaveActivity2 owner){
			this.owner = owner;
		}
		public void onClick(DialogInterface dialog, int which) {
			
		}
	
}
