/*
 * Dialog key listener for the login screen. It logs each key and returns true, so the dialog
 * consumes every key and Back never closes it.
 */
package com.zalterio.iapp;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zalterio.util.Logger;

class LoginKeyListener implements DialogInterface.OnKeyListener {
	final LoginActivity activity;

	LoginKeyListener(LoginActivity a) {
		this.activity = a;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Logger.log(this, "OnKeyListener");
		return true; // 这里是关键，true为关闭系统事件，false为开启，
	}
}
