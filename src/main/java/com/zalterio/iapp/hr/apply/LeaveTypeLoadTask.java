package com.zalterio.iapp.hr.apply;

/**
 * Runs off the UI thread: downloadAttachment with no record does nothing, then the leave types
 * are loaded.
 */
class LeaveTypeLoadTask implements Runnable {

	final ApplyAddLeaveActivity activity;

	LeaveTypeLoadTask(ApplyAddLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadAttachment(null);
		activity.loadLeaveTypes();
	}
	
}
