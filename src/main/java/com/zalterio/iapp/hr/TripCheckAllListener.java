/*
 * Sets or clears the check on every trip row whose status is neither 1 nor 2, but only while tab 1
 * is selected. On other tabs the change is ignored.
 */
package com.zalterio.iapp.hr;

import android.widget.CompoundButton;

import com.zalterio.iapp.hr.approval.TripApply;

class TripCheckAllListener implements CompoundButton.OnCheckedChangeListener {
	final ApproveActivity activity;

	TripCheckAllListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (this.activity.tabWidget.getSelectedTab()) {
			case 1:
				for (int index = 0; index < this.activity.tripAdapter.getCount(); index++) {
					TripApply tripItem = (TripApply) this.activity.tripAdapter.getEntry(index);
					if (tripItem.getStatus() != 1
							&& tripItem.getStatus() != 2) {
						tripItem.setChecked(checked);
					}
				}
				// Redraw so the rows show their new check state.
				this.activity.tripAdapter.notifyDataSetChanged();
				break;
		}
	}
}
