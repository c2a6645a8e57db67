/*
 * Caches a to-do row's four text views and fills them from a FlowItem, keeping that item so a tap
 * on the row can find it.
 */
package com.zalterio.iapp.work;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class TodoViewHolder implements ItemHolder {
	/**
	 * Read by the click listener to learn which item this row shows.
	 */
	FlowItem item;
	private TextView titleView, runNameView, fnameView, timeView;
	
	@Override
	public void initView(View view) {
		titleView = (TextView) view.findViewById(R.id.flow_name);
		runNameView = (TextView) view.findViewById(R.id.run_name);
		fnameView = (TextView) view.findViewById(R.id.fname);
		timeView = (TextView) view.findViewById(R.id.create_time);
	}
	
	@Override
	public void bindItem(Record item) {
		bind( (FlowItem) item );
	}
	/**
	 * initView must run first, or the view fields are still null here.
	 */
	public void bind(FlowItem item) {
		this.item = item;
		titleView.setText(item.getFlowName());
		runNameView.setText(item.getRunName());
		fnameView.setText(item.getCreator());
		timeView.setText(item.getCreateTime());
	}
}
