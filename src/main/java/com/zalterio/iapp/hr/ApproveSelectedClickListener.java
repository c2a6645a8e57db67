package com.zalterio.iapp.hr;

import android.view.View;

class ApproveSelectedClickListener implements View.OnClickListener {
	final ApproveActivity activity;

	ApproveSelectedClickListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Restarts the current tab's list. The adapter is emptied and page 1 is requested again
		// with the current name filter.
		switch (this.activity.tabWidget.getSelectedTab()) {
			case 0:
				this.activity.leaveAdapter.clearItems();
				this.activity.loadLeaveList(activity.nameInput.getText().toString(), 1, activity.pageRows);
				break;
			case 1:
				this.activity.tripAdapter.clearItems();
				this.activity.loadTripList(activity.nameInput.getText().toString(), 1, activity.pageRows);
				break;
			case 2:
				this.activity.fillAdapter.clearItems();
				this.activity.loadFillList(activity.nameInput.getText().toString(), 1, activity.pageRows);
				break;
		}
	}
}
