/*
 * Passes every grid item tap, with its position and id unchanged, to the activity's
 * onGridItemClick, so the grid's behaviour lives in GridActivity.
 */
package com.zalterio.iapp;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final GridActivity activity;
	GridItemClickListener(GridActivity a){
		this.activity=a;
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onGridItemClick(parent, view, position, id);
	}
}
