package com.zalterio.iapp.hr;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;

/**
 * Handles the query dialog's buttons. The tab position and the three field views are captured when
 * the dialog is built.
 */
class RecordDialogClickListener implements View.OnClickListener {
	final RecordActivity activity;
	final Dialog dialog;
	final int position;
	final TextView timeView;
	final TextView typeView;
	final TextView valueView;

	RecordDialogClickListener(RecordActivity activity, Dialog dialog,
			int position, TextView timeView, TextView typeView,
			TextView valueView) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
		this.timeView = timeView;
		this.typeView = typeView;
		this.valueView = valueView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Confirm applies the chosen range and then closes. Cancel and close only dismiss, leaving
		// the range as it was.
		case R.id.confirm:
			this.activity.shiftDateRange(this.position, this.timeView,
					this.typeView, this.valueView);
			this.dialog.dismiss();
			break;
		case R.id.cancel:
		case R.id.close:
			this.dialog.dismiss();
			break;
		}
	}
}
