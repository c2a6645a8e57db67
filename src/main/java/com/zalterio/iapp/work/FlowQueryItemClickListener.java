package com.zalterio.iapp.work;

import android.view.View;
import android.widget.AdapterView;

class FlowQueryItemClickListener implements AdapterView.OnItemClickListener
{
	final FlowQueryActivity activity;

	FlowQueryItemClickListener(FlowQueryActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id)
	{
		TodoViewHolder holder = (TodoViewHolder) _view.getTag();
		
		activity.openFlowDetail(holder.item);
	}
	
}
