/*
 * Tests the detail screens opened from the batch-approval list, which receive the whole record as
 * a serializable extra rather than an id. row copies the stored record and adds the applicant's
 * name, and openRow launches a screen with it. decide runs the bar's approve dialog and checks
 * that the screen returns result 1 together with the record's extra. Outcomes are read from the
 * server's store and, for the rejected trip, from the applicant's own form.
 */
package com.zalterio.iapp.hr.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.ImageViewActivity;
import com.zalterio.iapp.hr.approval.CardReissue;
import com.zalterio.iapp.hr.approval.LeaveApply;
import com.zalterio.iapp.hr.approval.TripApply;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;

public class BatchApproveTest extends HrFormCase {

	/** The row of the batch-approval list for the stored application, as the list reads it. */
	JSONObject row(String kind, int id) throws Exception {
		// Parsing the record's string form makes an independent copy, so adding Name leaves the
		// server's stored object untouched.
		return new JSONObject(stored(kind, id).toString()).put("Name", "王五");
	}

	/** Opens the screen as a tapped row of the batch-approval list does, with the row's record. */
	Activity openRow(Class<? extends Activity> screen, String extra, Serializable record) {
		return host.launch(new Intent(host.app, screen).putExtra(extra, record));
	}

	/** Taps the bar's Approve, types the comment, answers the dialog and checks what returns. */
	void decide(Activity screen, String extra, String comment, int button) {
		tapBar(screen, "审批");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_comment)).setText(comment);
		dialog.getButton(button).performClick();
		assertTrue(host.waitFor(() -> screen.isFinishing(), 5000));
		Intent result = shadowOf(screen).getResultIntent();
		// The result intent carries result 1 and, under the same key the screen was opened with,
		// the record extra.
		assertEquals(1, result.getIntExtra("result", 0));
		assertTrue(result.hasExtra(extra));
	}

	@Test
	public void tripRejectedInBatchApprovalShowsRejectedToTheApplicant() throws Exception {
		login("lisi", "ls123456");
		Activity screen = openRow(ApproveTripDetailActivity.class, "trip", new TripApply(row("trips", 201)));
		LinearLayout steps = (LinearLayout) screen.findViewById(R.id.linear);
		assertTrue(host.waitFor(() -> steps.getChildCount() == 1, 5000));
		assertEquals("北京", text(screen.findViewById(R.id.tv_destination)));
		// Cancel only closes the dialog.
		tapBar(screen, "审批");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.settle();
		// The neutral button only cancels: the dialog closes, the screen stays open and the stored
		// status is still 0.
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
		assertEquals(0, stored("trips", 201).getInt("Status"));
		// The negative button rejects, storing status 2.
		decide(screen, "trip", "预算不足", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, stored("trips", 201).getInt("Status"));

		switchUser("wangwu", "ww123456");
		ApplyAddTripActivity own = (ApplyAddTripActivity) open(ApplyAddTripActivity.class, R.string.hr_apply_trip, "201");
		LinearLayout history = (LinearLayout) own.findViewById(R.id.linear);
		assertTrue(host.waitFor(() -> history.getChildCount() == 1, 5000));
		// A batch rejection shows in the applicant's history the same way as one made from the
		// approve screen.
		assertEquals("驳回", text(history.getChildAt(0).findViewById(R.id.item_status)));
		assertEquals("预算不足", text(history.getChildAt(0).findViewById(R.id.item_comment)));
		assertEquals("", bar(own));
	}

	@Test
	public void leaveAndCardReissueAgreedInBatchApproval() throws Exception {
		login("lisi", "ls123456");
		Activity leave = openRow(ApproveLeaveActivity2.class, "leave", new LeaveApply(row("leaves", 103).put("Type", "病假")));
		assertTrue(host.waitFor(() -> ((LinearLayout) leave.findViewById(R.id.linear)).getChildCount() == 1, 5000));
		// This screen opens the attachment from its own btn_imageView button, passing the same
		// imageUrl as the screen opened by id.
		leave.findViewById(R.id.btn_imageView).performClick();
		Intent viewer = shadowOf(host.app).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("Upload/hr/leave103.png", viewer.getStringExtra("imageUrl"));
		// The positive button agrees, storing status 1.
		decide(leave, "leave", "同意", DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, stored("leaves", 103).getInt("Status"));

		// The card reissue travels under the extra key fill, and an empty comment is accepted.
		Activity card = openRow(ApproveDetailActivity.class, "fill", new CardReissue(row("cards", 301)));
		assertTrue(host.waitFor(() -> ((LinearLayout) card.findViewById(R.id.linear)).getChildCount() == 1, 5000));
		decide(card, "fill", "", DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, stored("cards", 301).getInt("Status"));
	}
}
