/*
 * Forwards grid tile taps unchanged to OAActivity.handleItemClick, which opens the tapped tile's
 * screen.
 */
package com.zalterio.iapp.work;

import android.view.View;
import android.widget.AdapterView;

class OAItemClickListener implements AdapterView.OnItemClickListener {
	
	final OAActivity activity;
	
	OAItemClickListener(OAActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.handleItemClick(parent, view, position, id);
	}
}
