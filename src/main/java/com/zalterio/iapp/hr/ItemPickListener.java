/*
 * Fills an input field from a picked list row, then closes the dialog holding the list. The field
 * shows the row's label and is tagged with the matching status code.
 */
package com.zalterio.iapp.hr;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

class ItemPickListener implements AdapterView.OnItemClickListener {
	final EditText input;
	final ArrayAdapter adapter;
	final Dialog dialog;
	final ApplyActivity activity;
	ItemPickListener(ApplyActivity activity,EditText input,ArrayAdapter adapter,Dialog dialog){
		this.activity=activity;
		this.input=input;
		this.adapter=adapter;
		this.dialog=dialog;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes both activity.statusCodes and the adapter, so the two must list
		// their entries in the same order.
		input.setTag(activity.statusCodes[position]);
		input.setText((CharSequence) adapter.getItem(position));
		dialog.dismiss();
	}
}
