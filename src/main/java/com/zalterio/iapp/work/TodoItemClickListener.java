/*
 * Opens the detail screen for whichever to-do row is tapped.
 */
package com.zalterio.iapp.work;

import android.view.View;
import android.widget.AdapterView;

class TodoItemClickListener implements AdapterView.OnItemClickListener {
	
	final FlowTodoActivity activity;
	
	TodoItemClickListener(FlowTodoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TodoViewHolder holder = (TodoViewHolder) view.getTag();
		activity.openDetail(holder.item);
	}
}
