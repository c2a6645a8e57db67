/*
 * Starts a flow search when tapped, passing the query screen's five input fields to searchFlows:
 * both dates, flow type, creator and flow name.
 */
package com.zalterio.iapp.work;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final FlowQueryActivity activity;

	SearchClickListener(FlowQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchFlows(activity.startDateEdit, activity.endDateEdit,
				activity.flowTypeEdit, activity.createPersonEdit, activity.flowNameEdit);		
	}
}
