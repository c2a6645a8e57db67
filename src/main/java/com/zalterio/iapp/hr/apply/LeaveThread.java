/*
 * A thread that runs the given task and also holds the leave activity.
 */
package com.zalterio.iapp.hr.apply;

class LeaveThread extends Thread {

	final ApplyAddLeaveActivity activity;

	LeaveThread(ApplyAddLeaveActivity activity, Runnable task) {
		super(task);
		this.activity = activity;
	}
	
}
