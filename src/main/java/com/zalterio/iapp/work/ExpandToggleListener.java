/*
 * Shows or hides a section of the flow query screen, using the tapped label's own text as the
 * state. A "+" label shows the section and becomes "-", and a "-" label hides it and becomes "+".
 */
package com.zalterio.iapp.work;

import android.view.View;
import android.widget.TextView;

class ExpandToggleListener implements View.OnClickListener {
	
	final FlowQueryActivity activity;
	final String expandSymbol;
	final String collapseSymbol;
	final View view;
	
	ExpandToggleListener(FlowQueryActivity activity, View view) {
		this.activity = activity;
		this.view = view;
		expandSymbol = "+";
		collapseSymbol = "-";
	}

	@Override
	public void onClick(View v) {
		TextView label = (TextView) v;
		String symbol = label.getText().toString();
		// A label with any other text is left as it is, so the label has to start as one of the
		// two symbols.
		if (expandSymbol.equals(symbol)) {
			label.setText(collapseSymbol);
			view.setVisibility(View.VISIBLE);
			
		} else if (collapseSymbol.equals(symbol)) {
			label.setText(expandSymbol);
			view.setVisibility(View.GONE);
			
		}
	}

}
