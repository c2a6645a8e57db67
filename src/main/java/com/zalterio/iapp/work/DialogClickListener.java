/*
 * Handles the buttons of a search dialog on the address screen. Confirm runs the activity's search
 * with this dialog's position and its organization and name fields, then closes the dialog. Cancel
 * and close only dismiss it.
 */
package com.zalterio.iapp.work;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;

class DialogClickListener implements View.OnClickListener {
	
	final AddressActivity activity;
	final Dialog dialog;
	final int position;
	final TextView orgView;
	final TextView nameView;
	
	DialogClickListener(AddressActivity activity, Dialog dialog, int position, 
			TextView orgView, TextView nameView) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
		this.orgView = orgView;
		this.nameView = nameView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			activity.onSearchClick(position, orgView, nameView);
			dialog.dismiss();
			break;
			
		// Both ids fall through to the same dismissal; any other id does nothing.
		case R.id.cancel:
		case R.id.close:
			dialog.dismiss();
			break;
		}
	}


}
