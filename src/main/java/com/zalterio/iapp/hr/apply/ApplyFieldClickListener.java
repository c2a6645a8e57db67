/*
 * Sends clicks on field views to the owner's pickers: view id 4 opens a date picker (mode 1) for
 * the key3 view, id 5 a time picker (mode 2) for key4, and other ids do nothing.
 */
package com.zalterio.iapp.hr.apply;

import android.view.View;
import android.widget.TextView;

class ApplyFieldClickListener implements android.view.View.OnClickListener {

		final ApplyAddFillActivity owner;

		ApplyFieldClickListener(ApplyAddFillActivity activity) {
			owner = activity;
		}

		@Override
		public void onClick(View view) {
			
			switch( view.getId() ) {
			case 4:
				owner.showDateTimePicker(1,"设置日期",(TextView)(owner.fieldViews.get("key3")),"yyyy-MM-dd");
				
				break;
			case 5:
				owner.showDateTimePicker(2,"设置时间",(TextView)(owner.fieldViews.get("key4")),"HH:mm");
				
				break;
			default:break;
			}
		}
	};
