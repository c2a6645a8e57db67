/*
 * Routes clicks on a leave-request row to ApplyActivity. The row body opens the read-only detail
 * screen, the edit control opens the editor for that request, and the delete control hands the
 * request to the activity for deletion.
 */
package com.zalterio.iapp.hr;

import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddLeaveActivity;
import com.zalterio.iapp.hr.apply.ApproveLeaveActivity;
import com.zalterio.iapp.hr.approval.LeaveRecord;

class ApplyLeaveClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyLeaveClickListener(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each clickable part of the row carries its LeaveRecord as its tag, so a view tagged with
		// any other type throws ClassCastException here.
		LeaveRecord entity = (LeaveRecord) v.getTag();
		switch (v.getId()) {
		case R.id.layout:
			this.activity.startDetailActivity(ApproveLeaveActivity.class,
					R.string.hr_apply_leave, entity, -1);
			break;
		case R.id.editor:
			// The record being edited is kept in editedLeave before the editor opens with 2. The
			// detail view passes -1.
			this.activity.editedLeave = entity;
			this.activity.startDetailActivity(ApplyAddLeaveActivity.class,
					R.string.hr_apply_leave, entity, 2);
			break;
		case R.id.delete:
			this.activity.deleteLeaveApply(entity);
		}
	}
}
