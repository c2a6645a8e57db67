package com.zalterio.iapp.hr.apply;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import com.zalterio.iapp.hr.approval.LeaveRecord;

/**
 * Downloads the record's old attachment first, then posts message 7 carrying the JSON and a
 * "params" bundle (the path), so the handler only resends after the download returns.
 */
class LeaveSubmitTask implements Runnable {

	final ApplyAddLeaveActivity activity;
	final LeaveRecord leaveItem;
	final JSONObject leaveJson;
	final String path;

	LeaveSubmitTask(ApplyAddLeaveActivity activity, LeaveRecord leaveItem, JSONObject leaveJson, String path) {
		this.activity = activity;
		this.leaveItem = leaveItem;
		this.leaveJson = leaveJson;
		this.path = path;
	}

	@Override
	public void run() {
		activity.downloadAttachment(leaveItem);
		Message msg = Message.obtain(activity.handler, 7, leaveJson);
		Bundle data = new Bundle();
		data.putString("params", path);
		msg.setData(data);
		msg.sendToTarget();
	}
}
