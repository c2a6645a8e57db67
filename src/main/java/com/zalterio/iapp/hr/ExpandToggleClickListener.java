/*
 * Toggles a detail view between shown and gone when its TextView label is tapped, flipping the
 * label between + and -.
 */
package com.zalterio.iapp.hr;

import android.view.View;
import android.widget.TextView;

class ExpandToggleClickListener implements View.OnClickListener {
	final ApplyActivity activity;
	final View detailView;
	final String expandLabel, collapseLabel;

	ExpandToggleClickListener(ApplyActivity a, View v) {
		this.activity = a;
		this.detailView = v;
		this.expandLabel = "+";
		this.collapseLabel = "-";
	}

	@Override
	public void onClick(View v) {
		TextView textView = (TextView) v;
		String label = textView.getText().toString();
		// Any other label text matches neither branch, leaving both the label and the detail view
		// unchanged.
		if (expandLabel.equals(label)) {
			textView.setText("-");
			detailView.setVisibility(View.VISIBLE);
		} else if (collapseLabel.equals(label)) {
			textView.setText("+");
			detailView.setVisibility(View.GONE);
		}
	}

}
