/*
 * Restarts the selected tab's list with the typed keyword by emptying its adapter and requesting
 * page 1 with pageRows rows.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class ApproveKeywordSearchListener implements View.OnClickListener {
	final ApproveActivity activity;

	ApproveKeywordSearchListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (this.activity.tabWidget.getSelectedTab()) {
			case 0:
				// Clearing here empties the list at once, before the request answers.
				this.activity.leaveAdapter.clear();
				this.activity.loadLeaveList(activity.keywordEdit.getText().toString(), 1, activity.pageRows);
				break;
			case 1:
				this.activity.tripAdapter.clear();
				this.activity.loadTripList(activity.keywordEdit.getText().toString(), 1, activity.pageRows);
				break;
			case 2:
				this.activity.fillAdapter.clear();
				this.activity.loadFillList(activity.keywordEdit.getText().toString(), 1, activity.pageRows);
				break;
		}
	}
}
