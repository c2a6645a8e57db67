/*
 * Opens the approval dialog with a comment field and three buttons, each handled by its own
 * listener.
 */
package com.zalterio.iapp.hr.apply;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.zalterio.iapp.R;

class ApproveDialogOpener implements View.OnClickListener {
	
	final ApproveDetailActivity activity;
	
	ApproveDialogOpener(ApproveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater factory = LayoutInflater.from(activity);
		// One view instance is given to both the reject and the confirm listener, so each reads
		// the comment the user typed in the dialog.
		final View dialogView = factory.inflate(R.layout.approve_confirm, null);
	
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("审批")
		.setView(dialogView)
     	.setNegativeButton("拒绝", new ApproveRejectListener(this, dialogView))
     	.setNeutralButton("取消", new ApproveCancelListener(this)) 
     	.setPositiveButton("同意", new ApproveConfirmListener(this, dialogView))
        .create();
        dialog.show();
	}

}
