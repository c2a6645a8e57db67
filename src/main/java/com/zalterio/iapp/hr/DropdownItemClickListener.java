/*
 * Fills a text field from a pick list shown in a dialog. The tapped row's label becomes the text,
 * the tag at the same position becomes the view tag, and the dialog closes.
 */
package com.zalterio.iapp.hr;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
	final Dialog dialog;
	final ApproveActivity activity;
	final ArrayAdapter adapter;
	final String[] tags;
	final EditText textField;

	DropdownItemClickListener(ApproveActivity activity, EditText textField, String[] tags, ArrayAdapter adapter,
			Dialog dialog) {
		this.activity = activity;
		this.textField = textField;
		this.tags = tags;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// tags and the adapter must line up index by index. A position past the end of tags throws
		// before the text is set or the dialog closes.
		this.textField.setTag(this.tags[position]);
		this.textField.setText((CharSequence) this.adapter.getItem(position));
		this.dialog.dismiss();
	}
}
