/*
 * Opens a paired date-time picker when either time row on the trip form is tapped.
 */
package com.zalterio.iapp.hr.apply;

import android.view.View;
import android.widget.TextView;

class TripTimeClickListener implements View.OnClickListener {
	
	final ApplyAddTripActivity activity;

	TripTimeClickListener(ApplyAddTripActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cases are the row indices that buildEditorItems sets as ids: row 4 is key4, row 5 key5.
		case 4:
			// Both cases pass the same three views, key4, key5 and key8, and the same "yyyy-MM-dd
			// HH:mm" format. They differ only in the boolean, which is true for row 4 and false
			// for row 5.
			activity.showDateTimePickerPair(3, "设置时间", true,
					(TextView) activity.fieldViews.get("key4"),
					(TextView) activity.fieldViews.get("key5"),
					(TextView) activity.fieldViews.get("key8"), 
					"yyyy-MM-dd HH:mm");
			break;
		
		case 5:
			activity.showDateTimePickerPair(3, "设置时间", false,
					(TextView) activity.fieldViews.get("key4"),
					(TextView) activity.fieldViews.get("key5"),
					(TextView) activity.fieldViews.get("key8"), 
					"yyyy-MM-dd HH:mm");
			// A view id other than 4 or 5 does nothing.
			break;
		}
	}

}
