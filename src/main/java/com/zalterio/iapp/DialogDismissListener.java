/*
 * Clears the activity's progressShowing flag however the blocking progress dialog closes, so a
 * later -2 message can show it again.
 */
package com.zalterio.iapp;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	 final TitleBarActivity activity;
	 DialogDismissListener(TitleBarActivity a){
		 this.activity= a;
	}

        public void onDismiss(DialogInterface dialog) {
        	activity.progressShowing = false;
        }
}
