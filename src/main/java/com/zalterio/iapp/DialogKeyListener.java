/*
 * Key listener for the blocking progress dialog. It logs each key event and returns true, so the
 * dialog consumes every key, including Back, and no key press cancels it.
 */
package com.zalterio.iapp;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zalterio.util.Logger;

 class DialogKeyListener implements DialogInterface.OnKeyListener{
	 final TitleBarActivity activity;
	 DialogKeyListener(TitleBarActivity a){
		 this.activity= a;
	}
        public boolean onKey(DialogInterface dialog, int keyCode,
                        KeyEvent event) {
        	Logger.log(this, "OnKeyListener");
                return true; // 这里是关键，true为关闭系统事件，false为开启，
        }
}
