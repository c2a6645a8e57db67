/*
 * Sets or clears the check on every leave row whose status is neither 1 nor 2, but only while tab
 * 0 is selected. On other tabs the change is ignored.
 */
package com.zalterio.iapp.hr;

import android.widget.CompoundButton;

import com.zalterio.iapp.hr.approval.LeaveApply;

class LeaveCheckAllListener implements CompoundButton.OnCheckedChangeListener {
	final ApproveActivity activity;

	LeaveCheckAllListener(ApproveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (this.activity.tabWidget.getSelectedTab()) {
			case 0:
				for (int index = 0; index < this.activity.leaveAdapter.getCount(); index++) {
					LeaveApply leaveItem = (LeaveApply) this.activity.leaveAdapter.getEntry(index);
					if (leaveItem.getStatus() != 1
							&& leaveItem.getStatus() != 2) {
						leaveItem.setChecked(checked);
					}
				}
				// Redraw so the rows show their new check state.
				this.activity.leaveAdapter.notifyDataSetChanged();
				break;
		}
	}
}
