/*
 * Tests the manager's approve screens opened by id: leave, trip and card reissue. Each screen
 * loads its record, shows the fields, opens the attachment in the image viewer, and posts agree or
 * reject with a comment through the shared approve dialog. Outcomes are read from the server's
 * store and, for the leave, from the applicant's own form after switchUser. The last test feeds
 * each screen's response handler a reply with an empty record list.
 */
package com.zalterio.iapp.hr.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.ImageViewActivity;
import com.zalterio.iapp.service.ApiResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ApproveFromListTest extends HrFormCase {

	/** Taps Approve, types the comment and taps agree or reject in the dialog. */
	void approve(ApproveBaseActivity screen, String comment, boolean agree) {
		// The dialog is read as the latest one just after the click, and the screen finishes with
		// RESULT_OK only once the server has replied, hence the wait.
		screen.findViewById(R.id.approve).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_text)).setText(comment);
		dialog.findViewById(agree ? R.id.agree : R.id.reject).performClick();
		assertTrue(host.waitFor(() -> screen.isFinishing(), 5000));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void managerAgreesToALeaveAndTheApplicantSeesItInTheHistory() throws Exception {
		login("lisi", "ls123456");
		ApproveLeaveActivity screen = (ApproveLeaveActivity) open(ApproveLeaveActivity.class, R.string.hr_approve_leave, "103");
		LinearLayout steps = (LinearLayout) screen.findViewById(R.id.linear);
		// The screen counts as loaded when its single history step is drawn and its model is set;
		// reading fields earlier could see empty views.
		assertTrue(host.waitFor(() -> steps.getChildCount() == 1 && screen.model != null, 5000));
		assertEquals("王五", text(screen.fieldViews.get("key0")));
		assertEquals("病假", text(screen.fieldViews.get("key12")));
		// For a waiting record this screen shows 待审批, while the leave form's resolveStatus gives
		// 未审批 for status 0.
		assertEquals("待审批", text(screen.fieldViews.get("key8")));
		assertEquals("病历.png", text(screen.fieldViews.get("key10")));
		((TextView) screen.fieldViews.get("key10")).performClick();
		// Tapping the attachment name starts ImageViewActivity with the stored path under
		// imageUrl, read here from the application shadow.
		Intent viewer = shadowOf(host.app).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("Upload/hr/leave103.png", viewer.getStringExtra("imageUrl"));

		approve(screen, "早日康复", true);
		ApproveLeaveActivity withAgent = (ApproveLeaveActivity) open(ApproveLeaveActivity.class, R.string.hr_approve_leave, "102");
		// Record 102 has an agent, so key11 fills with that name; the wait is on this text because
		// the record loads asynchronously.
		assertTrue(host.waitFor(() -> "李四".equals(text(withAgent.fieldViews.get("key11"))), 5000));
		JSONObject leave = stored("leaves", 103);
		assertEquals(1, leave.getInt("Status"));
		// Status 1 is agreed, and the comment lands on the record's first approval step.
		assertEquals("早日康复", leave.getJSONArray("Steps").getJSONObject(0).getString("Comment"));

		// switchUser clears the preferences and the session and builds a new host, so the next
		// screens run as the applicant.
		switchUser("wangwu", "ww123456");
		ApplyAddLeaveActivity own = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, "103");
		LinearLayout history = (LinearLayout) own.findViewById(R.id.linear);
		assertTrue(host.waitFor(() -> history.getChildCount() == 1, 5000));
		assertEquals("同意", text(history.getChildAt(0).findViewById(R.id.item_status)));
		assertEquals("早日康复", text(history.getChildAt(0).findViewById(R.id.item_comment)));
		// An agreed leave leaves the applicant's bar empty, as the status rules in ApplyRulesTest
		// require.
		assertEquals("", bar(own));
	}

	@Test
	public void managerRejectsATripAndAgreesToACardReissue() throws Exception {
		login("lisi", "ls123456");
		ApproveTripActivity trip = (ApproveTripActivity) open(ApproveTripActivity.class, R.string.hr_approve_trip, "201");
		assertTrue(host.waitFor(() -> "北京".equals(text(trip.fieldViews.get("key9"))), 5000));
		approve(trip, "改期再去", false);
		// Rejecting stores status 2.
		assertEquals(2, stored("trips", 201).getInt("Status"));

		ApproveFillActivity card = (ApproveFillActivity) open(ApproveFillActivity.class, R.string.hr_approve_fill, "301");
		assertTrue(host.waitFor(() -> "忘记打卡".equals(text(card.fieldViews.get("key7"))), 5000));
		// An empty comment is accepted when agreeing.
		approve(card, "", true);
		assertEquals(1, stored("cards", 301).getInt("Status"));
	}

	/** An application that is gone, or a reply with an empty record list: the approve screens stay empty. */
	@Test
	public void goneOrEmptyRecordLeavesTheScreenEmpty() throws Exception {
		login("lisi", "ls123456");
		ApproveTripActivity trip = (ApproveTripActivity) open(ApproveTripActivity.class, R.string.hr_approve_trip, "999");
		ApproveLeaveActivity leave = (ApproveLeaveActivity) open(ApproveLeaveActivity.class, R.string.hr_approve_leave, "999");
		ApproveFillActivity card = (ApproveFillActivity) open(ApproveFillActivity.class, R.string.hr_approve_fill, "999");
		// A code-1 reply with an empty data array; each callback is handed a model built from it
		// directly, with no request made.
		ApiResponse empty = new ApiResponse("{\"code\":1,\"data\":[]}");
		new ApproveTripCallback(trip).onResponse(new TripApproval(trip, empty));
		new ApproveLeaveDetailListener(leave).onResponse(new LeaveApproveModel(leave, empty));
		new ApproveFillListener(card).onResponse(new ApproveFillItem(card, empty));
		host.settle();
		// The three fields are joined so one assertion checks that all of them stayed empty.
		assertEquals("", text(trip.fieldViews.get("key10")) + text(leave.fieldViews.get("key8")) + text(card.fieldViews.get("key6")));
	}
}
