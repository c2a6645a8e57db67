/*
 * Cancel button of the trip decision dialog: it sends nothing, and the AlertDialog dismisses
 * itself after the click.
 */
package com.zalterio.iapp.hr.apply;

import android.content.DialogInterface;

class TripCancelDialogListener implements DialogInterface.OnClickListener {
	final TripShowApproveDialogListener owner;

	TripCancelDialogListener(TripShowApproveDialogListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

}
