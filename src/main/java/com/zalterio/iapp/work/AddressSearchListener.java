/*
 * On a click, opens the address query dialog for whichever tab is selected at that moment.
 */
package com.zalterio.iapp.work;

import android.view.View;

class AddressSearchListener implements View.OnClickListener {

	final AddressActivity activity;
	
	AddressSearchListener(AddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showQueryDialog(activity.tabWidget.getSelectedTab());
	}

}
