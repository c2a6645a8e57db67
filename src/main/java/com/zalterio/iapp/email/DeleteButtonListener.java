/*
 * Click listener that clears the setting activity's stored account and then closes that activity.
 */
package com.zalterio.iapp.email;

import android.view.View;

class DeleteButtonListener implements View.OnClickListener{
	final EmailSettingActivity activity ;
	
	DeleteButtonListener(EmailSettingActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		activity.clearAccount();
		activity.finish();
	}
}
