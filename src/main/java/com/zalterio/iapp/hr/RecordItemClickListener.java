/*
 * Opens a follow-up screen for a tapped record row, chosen by the type of holder stored in the
 * row's tag. Clock and exception rows open HrGroupAddActivity with the same title. Leave-balance
 * rows open the leave editor with a preset default type. Other tags do nothing.
 */
package com.zalterio.iapp.hr;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddLeaveActivity;
import com.zalterio.iapp.hr.approval.AttendanceException;
import com.zalterio.iapp.hr.approval.AttendanceExceptionHolder;
import com.zalterio.iapp.hr.approval.ClockItemView;
import com.zalterio.iapp.hr.approval.DutyRecord;
import com.zalterio.iapp.hr.approval.LeaveBalance;
import com.zalterio.iapp.hr.approval.LeaveBalanceHolder;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	RecordItemClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	final RecordActivity activity;

	@Override
	public void onItemClick(AdapterView<?> host, View view, int position,
			long id) {
		// The row view's tag is its view holder, and the holder's class determines the branch
		// taken.
		Object holder = view.getTag();
		if (holder instanceof ClockItemView) {
			DutyRecord entity = ((ClockItemView) holder).record;
			Intent intent = new Intent(activity.getBaseContext(),
					HrGroupAddActivity.class);
			// The screen receives only the title resource id through bar-title-id; the record
			// itself is not added to the intent.
			intent.putExtra("bar-title-id", R.string.hrc_apply);
			activity.startActivity(intent);
			// This gives the new screen the same right-to-left slide that every branch here uses.
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else if (holder instanceof AttendanceExceptionHolder) {
			AttendanceException entity = ((AttendanceExceptionHolder) holder).exception;
			Intent intent = new Intent(activity.getBaseContext(),
					HrGroupAddActivity.class);
			intent.putExtra("bar-title-id", R.string.hrc_apply);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else if (holder instanceof LeaveBalanceHolder) {
			LeaveBalance entity = ((LeaveBalanceHolder) holder).balance;
			Intent intent = new Intent(activity.getBaseContext(),
					ApplyAddLeaveActivity.class);
			intent.putExtra("bar-title-id", R.string.hr_apply_leave);
			// The leave editor receives a fixed literal as default-type, whichever balance row was
			// tapped.
			intent.putExtra("default-type", "年假");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}
}
