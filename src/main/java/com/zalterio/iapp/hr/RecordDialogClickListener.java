/*
 * Handles the buttons of the record query dialog. Confirm applies the chosen range to the activity
 * and then closes the dialog. Cancel and close only dismiss it.
 */
package com.zalterio.iapp.hr;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;

class RecordDialogClickListener implements View.OnClickListener {
	final RecordActivity activity;
	final Dialog dialog;
	final int type;
	final TextView dateView;
	final TextView rangeView;
	final TextView typeView;

	RecordDialogClickListener(RecordActivity activity, Dialog dialog,
			int type, TextView dateView, TextView rangeView,
			TextView typeView) {
		this.activity = activity;
		this.dialog = dialog;
		this.type = type;
		this.dateView = dateView;
		this.rangeView = rangeView;
		this.typeView = typeView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm:
			// The range is applied before dismissing, while the dialog's date, range and type
			// views still hold the user's choices. Ids not listed fall through and do nothing.
			this.activity.shiftDateRange(this.type, this.dateView,
					this.rangeView, this.typeView);
			this.dialog.dismiss();
			break;
		case R.id.cancel:
		case R.id.close:
			this.dialog.dismiss();
			break;
		}
	}
}
