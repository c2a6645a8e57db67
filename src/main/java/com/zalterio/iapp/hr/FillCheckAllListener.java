/*
 * Sets or clears the check on every fill row whose status is neither 1 nor 2, but only while tab 2
 * is selected. On other tabs the change is ignored.
 */
package com.zalterio.iapp.hr;

import android.widget.CompoundButton;

import com.zalterio.iapp.hr.approval.CardReissue;

class FillCheckAllListener implements CompoundButton.OnCheckedChangeListener {
	final ApproveActivity activity;

	FillCheckAllListener(ApproveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (this.activity.tabWidget.getSelectedTab()) {
			case 2:
				for (int index = 0; index < this.activity.fillAdapter.getCount(); index++) {
					CardReissue fillItem = (CardReissue) this.activity.fillAdapter.getEntry(index);
					if (fillItem.getStatus() != 1
							&& fillItem.getStatus() != 2) {
						fillItem.setChecked(checked);
					}
				}
				// Redraw so the rows show their new check state.
				this.activity.fillAdapter.notifyDataSetChanged();
				break;
		}
	}
}
