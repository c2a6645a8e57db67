/*
 * Click listener that opens the query activity's date picker for the start-date field.
 */
package com.zalterio.iapp.work;

import android.view.View;

class FlowQueryStartDateListener implements View.OnClickListener
{
	final FlowQueryActivity activity;
	
	FlowQueryStartDateListener(FlowQueryActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onClick(View _view)
	{
		activity.showDatePicker(activity.startDateEdit);
	}
	
}
