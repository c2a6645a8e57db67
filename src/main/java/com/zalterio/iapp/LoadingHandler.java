/*
 * Chooses how the loading screen exits, by message code. Code 1 reads the saved session. If a
 * session is stored, it asks for the password and loads the employee image through netService; if
 * not, it opens the login screen. Code 2 resumes push if it was stopped and opens the main screen.
 * Both exits finish this activity with a slide.
 */
package com.zalterio.iapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalterio.util.AppInitializer;

class LoadingHandler extends Handler {
	final LoadingActivity activity;

	LoadingHandler(LoadingActivity a) {
		super();
		this.activity = a;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			if (cn.jpush.android.api.JPushInterface.isPushStopped(activity.getApplicationContext())) {
				cn.jpush.android.api.JPushInterface.resumePush(activity.getApplicationContext());
			}
			activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			activity.finish();
			break;
		}
		case 1: {
			UserSession us = UserSession.getInstance();
			// True only when a positive employeeId is stored and save-login is not false.
			if (us.loadFromPreferences(activity.getApplicationContext())) {
				activity.requestPassword();
				AppInitializer.loadEmployeeImage(activity.netService);
			} else {
				Intent it = new Intent(activity.getBaseContext(), LoginActivity.class);
				activity.startActivity(it);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				activity.finish();
			}
			break;
		}
		default:
			break;
		}
	};
}
