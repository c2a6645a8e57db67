/*
 * Receives the load-status messages posted by the list activity's load task and keeps a reference
 * to the owning activity.
 */
package com.zalterio.iapp.base;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final BaseListActivity owner;

	MainHandler(BaseListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		}
	}
}
