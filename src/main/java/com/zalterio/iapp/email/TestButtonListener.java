package com.zalterio.iapp.email;

import android.view.View;

/**
 * Any click starts account verification; the clicked view is not used.
 */
class TestButtonListener implements View.OnClickListener{
	final EmailSettingActivity acivity ;
	
	TestButtonListener(EmailSettingActivity activity){
		acivity = activity ;
	}
	
	@Override
	public void onClick(View arg0) {
		acivity.verifyAccount();
	}
}
