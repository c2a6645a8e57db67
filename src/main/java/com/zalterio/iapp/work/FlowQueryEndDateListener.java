/*
 * Click listener that opens the query activity's date picker for the end-date field.
 */
package com.zalterio.iapp.work;

import android.view.View;

class FlowQueryEndDateListener implements View.OnClickListener
{
	final FlowQueryActivity activity;
	
	FlowQueryEndDateListener(FlowQueryActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onClick(View _view)
	{
		activity.showDatePicker(activity.endDateEdit);
	}
	
}
