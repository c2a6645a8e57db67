/*
 * Turns the dialog's reject or agree click into an onApproveResult call with the typed comment,
 * then closes the dialog; clicks on other views do nothing.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;

class RejectAgreeListener implements View.OnClickListener {
	
	final ApproveBaseActivity owner;
	
	final EditText commentInput;
	final Dialog dialog;

	RejectAgreeListener(ApproveBaseActivity owner, EditText comment, Dialog dialog) {
		this.owner = owner;
		this.commentInput = comment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Starts as agree; only the reject id flips it before the shared branch runs.
		boolean agree = true;
		switch (id) {
		case R.id.reject:
			agree = false;
			// 继续执行同意分支的提交逻辑
		case R.id.agree:
			owner.onApproveResult(agree, commentInput.getText().toString());
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

}
