/*
 * Click listener that asks the setting activity to verify the account entered on it.
 */
package com.zalterio.iapp.email;

import android.view.View;

class TestButtonListener implements View.OnClickListener{
	final EmailSettingActivity activity ;
	
	TestButtonListener(EmailSettingActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		activity.verifyAccount();
	}
}
