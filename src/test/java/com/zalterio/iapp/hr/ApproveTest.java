/*
 * Covers the manager's side of HR approvals: the approve screen lists waiting leave and trip
 * applications, and rows are either checked and answered in bulk or opened one at a time in their
 * own screen. The answer helper opens the comment dialog from the first bar item, fills the
 * comment and presses a button, agree being the negative one. Checks read the list, waited on
 * until it reaches an expected size, and the server store through application. In the store, a
 * Status of 1 follows an agreement and 2 a rejection.
 */
package com.zalterio.iapp.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalterio.iapp.GridActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApproveLeaveActivity2;
import com.zalterio.iapp.hr.approval.LeaveApply;
import com.zalterio.iapp.hr.approval.TripApply;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ApproveTest extends HrTestCase {
	/** From the sub-menu grid: the manager checks the two waiting leaves and agrees to both at once. */
	@Test
	public void managerAgreesToTwoAtOnce() throws Exception {
		Activity grid = open("lisi", 601, GridActivity.class, R.string.hr_approve);
		GridView tiles = (GridView) grid.findViewById(R.id.grid_view);
		// The first tile of the approve grid must open the approve screen.
		tiles.performItemClick(tiles.getChildAt(0), 0, 0);
		host.settle();
		Activity screen = host.top();
		assertTrue(screen instanceof ApproveActivity);
		// Four waiting leaves are expected; the first row's name and type are compared with the
		// seeded values.
		List<Object> rows = rows(screen, 4);
		assertEquals("王五", ((LeaveApply) rows.get(0)).getName());
		assertEquals("病假", ((LeaveApply) rows.get(0)).getType());
		// The waiting-leave label, read straight from the activity's field, ends with the waiting
		// count in brackets.
		assertTrue(((ApproveActivity) screen).leaveNotApproveText.getText().toString().endsWith("(2)"));

		ListView list = list(screen);
		((CheckBox) row(list, 0).findViewById(R.id.cb_checkbox)).setChecked(true);
		((CheckBox) row(list, 1).findViewById(R.id.cb_checkbox)).setChecked(true);
		// The boxes are checked on the row views, so rows 0 and 1 must be on screen before the
		// dialog answers both.
		answer(screen, "同意两条", DialogInterface.BUTTON_NEGATIVE);

		// Agreed rows leave the list, so it drops from four to two.
		assertEquals(2, rows(screen, 2).size());
		assertEquals(1, application("leaves", 102).getInt("Status"));
		assertEquals(1, application("leaves", 103).getInt("Status"));
		// The comment is stored in the first entry of the record's Steps array.
		assertEquals("同意两条", application("leaves", 103).getJSONArray("Steps").getJSONObject(0).getString("Comment"));
		assertEquals("审批成功，已同意2条", ShadowToast.getTextOfLatestToast());
	}

	/** A rejection, the keyword with no match, nothing checked, and a row approved in its own screen. */
	@Test
	public void rejectKeywordNothingCheckedAndDetail() throws Exception {
		Activity screen = open("lisi", 601, ApproveActivity.class, R.string.hr_approve_leave);
		rows(screen, 4);
		// tapRow returns the intent the row tap started, with the application passed as the
		// serializable extra leave.
		Intent detail = tapRow(list(screen), 1);
		assertEquals(ApproveLeaveActivity2.class.getName(), detail.getComponent().getClassName());
		LeaveApply leave = (LeaveApply) detail.getSerializableExtra("leave");
		assertEquals(102, leave.getId());
		// Answering the detail screen with RESULT_OK and a result extra of 1 makes the list drop
		// that row, leaving three.
		shadowOf(screen).receiveResult(detail, Activity.RESULT_OK, new Intent(detail).putExtra("result", 1));
		assertEquals(3, rows(screen, 3).size());

		((ViewGroup) screen.findViewById(R.id.bar_right)).getChildAt(0).performClick();
		// With no box checked, the approve item shows an alert with a prompt message and sends
		// nothing.
		assertEquals("请选择要审批的数据", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		tab(screen, 1);
		List<Object> trips = rows(screen, 2);
		// The trip tab lists two waiting trips, the first with id 201.
		assertEquals(201, ((TripApply) trips.get(0)).getId());
		((CheckBox) row(list(screen), 0).findViewById(R.id.cb_checkbox)).setChecked(true);
		// The positive button rejects, so record 201 gets Status 2 and the list keeps one row.
		answer(screen, "时间冲突", DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, rows(screen, 1).size());
		assertEquals(2, application("trips", 201).getInt("Status"));

		((EditText) screen.findViewById(R.id.keyword)).setText("张三");
		screen.findViewById(R.id.btn_search).performClick();
		// A keyword matching no applicant gives an empty list; rows waits for zero so the result
		// is read after the load.
		assertEquals(0, rows(screen, 0).size());
	}

	/** Taps 审批, writes the comment and presses the dialog's button (agree is the negative one). */
	void answer(Activity screen, String comment, int button) {
		((ViewGroup) screen.findViewById(R.id.bar_right)).getChildAt(0).performClick();
		// The latest alert is the comment dialog that the bar item just opened.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_comment)).setText(comment);
		// getButton takes the DialogInterface constants; settle then lets the answer's reply
		// update the list.
		dialog.getButton(button).performClick();
		host.settle();
	}
}
