/*
 * Routes clicks on a fill-record row to ApplyActivity. The row body opens the read-only detail
 * screen, the edit control opens the editor for that record, and the delete control hands the
 * record to the activity for deletion.
 */
package com.zalterio.iapp.hr;

import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddFillActivity;
import com.zalterio.iapp.hr.apply.ApproveFillActivity;
import com.zalterio.iapp.hr.approval.ClockRecord;

class ApplyFillClickListener implements View.OnClickListener {
	final ApplyActivity activity;

	ApplyFillClickListener(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each clickable part of the row carries its ClockRecord as its tag, so a view tagged with
		// any other type throws ClassCastException here.
		ClockRecord entity = (ClockRecord) v.getTag();
		switch (v.getId()) {
		case R.id.layout:
			this.activity.startDetailActivity(ApproveFillActivity.class,
					R.string.hr_apply_fill, entity, -1);
			break;
		case R.id.editor:
			// The record being edited is kept in editedFill before the editor opens with 6. The
			// detail view passes -1.
			this.activity.editedFill = entity;
			this.activity.startDetailActivity(ApplyAddFillActivity.class,
					R.string.hr_apply_fill, entity, 6);
			break;
		case R.id.delete:
			this.activity.deleteFillApply(entity);
		}
	}
}
