/*
 * Handles a pick in the type dialog: takes the chosen entry from the activity's type adapter,
 * stores it as the input's tag, shows its detail text, then dismisses the dialog.
 */
package com.zalterio.iapp.work;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zalterio.iapp.hr.apply.ApproveListItem;

class FlowQueryPickerListener implements AdapterView.OnItemClickListener
{
	final FlowQueryActivity activity;
	final EditText input;
	final Dialog dialog;
	
	FlowQueryPickerListener(FlowQueryActivity _activity, EditText _input, Dialog _dialog)
	{
		activity = _activity;
		input = _input;
		dialog = _dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id)
	{
		ApproveListItem item = (ApproveListItem) activity.typeAdapter.getEntry(_position);
		// The tag keeps the whole item alongside the text shown in the field.
		input.setTag(item);
		input.setText(item.getDetail());
		dialog.dismiss();
	}
	
}
