/*
 * Shows or hides a detail view from a text control whose label switches between "+" (collapsed)
 * and "-" (expanded).
 */
package com.zalterio.iapp.hr;

import android.view.View;
import android.widget.TextView;

class ExpandToggleListener implements View.OnClickListener {
	final ApproveActivity activity;
	final View detailView;
	final String plusLabel;
	final String minusLabel;
	
	ExpandToggleListener(ApproveActivity activity, View view) {
		this.activity = activity;
		this.detailView = view;
		this.plusLabel = "+";
		this.minusLabel = "-";
	}

	@Override
	public void onClick(View view) {
		TextView control = ((TextView) view);
		String label = control.getText().toString();
		// Any other label leaves both the label and the detail view unchanged.
		if (this.plusLabel.equals(label)) {
			control.setText(this.minusLabel);
			detailView.setVisibility(View.VISIBLE);
		} else if (this.minusLabel.equals(label)) {
			control.setText(this.plusLabel);
			detailView.setVisibility(View.GONE);
		}
	}
}
