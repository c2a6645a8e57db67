package com.zalterio.iapp.hr.apply;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;

class TripTimeClickListener implements View.OnClickListener {
	
	final ApplyAddTripActivity activity;

	TripTimeClickListener(ApplyAddTripActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The two cases differ only in the boolean flag, true when key4 is tapped and false for
		// key5. The three views and the format are shared.
		switch (v.getId()) {
		case R.id.field_key4:
			activity.showDateTimePickerPair(3, "设置时间", true,
					(TextView) activity.fieldViews.get("key4"),
					(TextView) activity.fieldViews.get("key5"),
					(TextView) activity.fieldViews.get("key8"), 
					"yyyy-MM-dd HH:mm");
			break;
		
		case R.id.field_key5:
			activity.showDateTimePickerPair(3, "设置时间", false,
					(TextView) activity.fieldViews.get("key4"),
					(TextView) activity.fieldViews.get("key5"),
					(TextView) activity.fieldViews.get("key8"), 
					"yyyy-MM-dd HH:mm");
			break;
		}
	}

}
