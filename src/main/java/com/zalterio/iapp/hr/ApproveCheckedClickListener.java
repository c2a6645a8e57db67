/*
 * Approves the checked rows of whichever pager page is showing: page 0 is leave, 1 is trip and 2
 * is fill.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class ApproveCheckedClickListener implements View.OnClickListener {
	final ApproveActivity activity;

	ApproveCheckedClickListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Any other page index matches no case, so the click does nothing.
		switch (this.activity.viewPager.getCurrentItem()) {
			case 0:
				this.activity.approveLeaveSelected();
				break;
			case 1:
				this.activity.approveTripSelected();
				break;
			case 2:
				this.activity.approveFillSelected();
				break;
		}
	}
}
