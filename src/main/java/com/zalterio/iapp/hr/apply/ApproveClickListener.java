/*
 * Opens the owner's approval dialog when the approve view is clicked, titled with the current
 * title bar text.
 */
package com.zalterio.iapp.hr.apply;

import android.view.View;

class ApproveClickListener implements View.OnClickListener {

	final ApproveBaseActivity owner;

	ApproveClickListener( ApproveBaseActivity owner ){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		// 审批按钮
		owner.showApproveDialog(owner.titleView.getText().toString());
	}

}
