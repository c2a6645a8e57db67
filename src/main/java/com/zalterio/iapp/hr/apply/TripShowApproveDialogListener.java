/*
 * Builds the trip decision dialog on each click of the approve action. The inflated
 * approve_confirm view is handed to both confirm listeners so they read the same et_comment field,
 * and they reach the activity through this listener's owner field.
 */
package com.zalterio.iapp.hr.apply;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.zalterio.iapp.R;

class TripShowApproveDialogListener implements View.OnClickListener {
	final ApproveTripDetailActivity owner;

	TripShowApproveDialogListener(ApproveTripDetailActivity owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		LayoutInflater inflater = LayoutInflater.from(owner);
		View view = inflater.inflate(R.layout.approve_confirm, null);
		new AlertDialog.Builder(owner).setTitle("审批").setView(view)
				.setNegativeButton("拒绝", new TripRejectConfirmListener(this,view))
				.setNeutralButton("取消", new TripCancelDialogListener(this))
				.setPositiveButton("同意", new TripApproveConfirmListener(this,view))
				.create().show();
	}
}
