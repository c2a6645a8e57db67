/*
 * Click listener that ignores every click; ApproveBaseActivity attaches it to field description
 * views.
 */
package com.zalterio.iapp.hr.apply;

import android.view.View;

class ApproveNoOpClickListener implements android.view.View.OnClickListener {

	
	final ApproveBaseActivity owner;
	
	ApproveNoOpClickListener(ApproveBaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
	}

}
