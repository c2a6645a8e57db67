/*
 * Routes a tap on a bottom-bar button to the owner's save, submit or delete action by matching the
 * button's text.
 */
package com.zalterio.iapp.hr.apply;

import android.view.View;
import android.widget.TextView;

class ApproveBarClickListener implements View.OnClickListener {
	final BaseApplyActivity owner;

	ApproveBarClickListener(BaseApplyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The view must be a TextView; its text is stored in processName before matching.
		owner.processName = ((TextView) v).getText().toString();
		if (owner.processName.equals(owner.saveLabel)) {
			owner.onSave();
		} else if (owner.processName.equals(owner.submitLabel)) {
			owner.onSubmit();
		} else if (owner.processName.equals(owner.cancelLabel)) {
			owner.onDelete();
		} else if (owner.processName.equals(owner.deleteLabel)) {
			owner.onDelete();
		}
	}

}
