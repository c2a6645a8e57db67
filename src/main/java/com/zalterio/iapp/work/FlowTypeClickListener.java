package com.zalterio.iapp.work;

import android.view.View;

class FlowTypeClickListener implements View.OnClickListener
{
	final FlowQueryActivity activity;
	
	FlowTypeClickListener(FlowQueryActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onClick(View _view)
	{
		// Opens showTypePicker with flowTypeEdit as the field to fill.
		activity.showTypePicker(activity.flowTypeEdit);
	}
	
}
