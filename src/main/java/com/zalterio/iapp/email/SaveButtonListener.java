package com.zalterio.iapp.email;

import android.view.View;

/**
 * Clears the account before closing the settings screen; the clicked view is not used.
 */
class SaveButtonListener implements View.OnClickListener{
	final EmailSettingActivity activity ;
	
	SaveButtonListener(EmailSettingActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.clearAccount();
		activity.finish();
	}
}
