/*
 * Handles taps on the leave form rows, switching on the view id, which buildEditorItems sets to
 * the row index. It opens the paired start and end pickers, the leave type picker, the agent
 * selection screen or the attachment menu.
 */
package com.zalterio.iapp.hr.apply;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.EmployeeListActivity;

class LeaveClickListener implements View.OnClickListener {

	final ApplyAddLeaveActivity activity;

	LeaveClickListener(ApplyAddLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View selected) {
		switch (selected.getId()) {
		// Start and end both receive key5, key6 and key7 with flag 3, which shows date and time.
		// Only firstCallable differs, so the same dialog edits key5 or key6.
		case 5:// 开始时间
			activity.showDateTimePickerPair(
					3, "设置时间", true,
					((TextView) activity.fieldViews.get("key5")),
					((TextView) activity.fieldViews.get("key6")),
					((TextView) activity.fieldViews.get("key7")),
					"yyyy-MM-dd HH:mm:ss");
			break;
		case 6:// 结束时间
			activity.showDateTimePickerPair(
					3, "设置时间", false,
					((TextView) activity.fieldViews.get("key5")),
					((TextView) activity.fieldViews.get("key6")),
					((TextView) activity.fieldViews.get("key7")),
					"yyyy-MM-dd HH:mm:ss");
			break;
		case 4:// 请假类型
			// typeNames and typeIds must be parallel arrays; showPickerDialog matches the current
			// tag against typeIds.
			activity.showPickerDialog(
					"选择请假类型", (TextView) activity.fieldViews.get("key4")
					,activity.typeNames
					,activity.typeIds);
			break;
		case 11:// 选择代理人
			// The selected employee comes back through the activity's onActivityResult under
			// requestItem.
			Intent intent = new Intent(activity.getBaseContext(), EmployeeListActivity.class);
			intent.putExtra("bar-title-id", R.string.title_agent_select);
			activity.startActivityForResult(intent, activity.requestItem);
			break;
		case 10:
			// The row's tag is passed on to showAttachmentMenu.
			activity.showAttachmentMenu(selected.getTag());
			break;
		}
	}
}
