package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.hr.approval.LeaveRecord;

/**
 * Clears the saved record with null before resetting the views.
 */
class LeaveResetTask implements Runnable {

	final ApplyAddLeaveActivity activity;

	LeaveResetTask(ApplyAddLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.saveLeave((LeaveRecord)null);
		activity.resetViews();
	}
	
}
