package com.zalterio.iapp.work;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final AddressActivity activity;
	
	TabClickListener(AddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showQueryDialog(activity.tabWidget.getSelectedTab());
	}

}
