/*
 * Click handler for the title bar's left button that runs the owning activity's back action;
 * initBar installs it when the left item has no listener.
 */
package com.zalterio.iapp;

import android.view.View;

class BackClickListener  implements android.view.View.OnClickListener{  
	final TitleBarActivity activity;
	BackClickListener(TitleBarActivity a){
		this.activity= a;
	} 
	public void onClick(View v) {
		activity.onBackPressed();
	}  
}
