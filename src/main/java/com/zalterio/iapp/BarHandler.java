/*
 * Turns message codes into dialog calls on the owning activity: -1 shows the plain progress
 * dialog, -2 shows the blocking one at most once until -3 hides it, and any other code goes to
 * onMessage.
 */
package com.zalterio.iapp;

import android.os.Handler;
import android.os.Message;

class BarHandler extends Handler {
	final TitleBarActivity activity;
	BarHandler(TitleBarActivity activity){
		super();
		this.activity = activity;
	}
	public void handleMessage(android.os.Message msg) {
		switch(msg.what){
		case -1:
			activity.showDialog(-1);
			break;
		case -2:
			if (!activity.progressShowing) {
				activity.progressShowing=true;
				activity.showDialog(-2);
			}
			break;
		case -3:
			try{
				
				// The flag is cleared before dismissDialog, so it is cleared even when
				// dismissDialog throws because dialog -2 was never shown.
				activity.progressShowing = false;
				activity.dismissDialog(-2);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
			default:
				activity.onMessage(msg);
		}
	};
}
