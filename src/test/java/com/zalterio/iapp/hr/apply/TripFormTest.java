/*
 * Drives the trip application form end to end against the test server: it logs in, fills the start
 * and end times, places, purpose and transport, submits, then checks the stored record. It then
 * reopens the record by its id to see the approval history, and cancels it. The id is read from
 * the server's counter before submitting, so the new record can be looked up by that number
 * afterwards.
 */
package com.zalterio.iapp.hr.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.zalterio.iapp.R;

import org.json.JSONObject;
import org.junit.Test;

public class TripFormTest extends HrFormCase {

	@Test
	public void tripIsSubmittedReopenedWithItsStepAndCancelled() throws Exception {
		login("wangwu", "ww123456");
		int id = server.data.getJSONObject("hr").getInt("nextId");
		ApplyAddTripActivity form = (ApplyAddTripActivity) open(ApplyAddTripActivity.class, R.string.hr_apply_trip, null);
		form.getFieldView("key4").performClick();
		pickDateTime(2026, 12, 28, 8, 0);
		form.getFieldView("key5").performClick();
		pickDateTime(2026, 12, 29, 18, 0);
		form.getFieldView("key6").setText("上海");
		form.getFieldView("key7").setText("广州");
		form.getFieldView("key9").setText("项目验收");
		form.getFieldView("key10").setText("飞机");
		// This field is never set by the test, so the form derives it from the two picked times,
		// 08:00 on the 28th to 18:00 on the 29th; the form shows "2.0" while the stored Unit reads
		// "2".
		assertEquals("2.0", text(form.getFieldView("key8")));

		tapBar(form, "提交");
		// Submission is asynchronous, so the test waits up to five seconds for the form to finish
		// instead of checking right after the tap.
		assertTrue(host.waitFor(() -> form.isFinishing(), 5000));
		JSONObject trip = stored("trips", id);
		assertEquals(0, trip.getInt("Status"));
		assertEquals("2026-12-28 08:00", trip.getString("StartDate"));
		assertEquals("广州", trip.getString("Destination"));
		assertEquals("2", trip.getString("Unit"));
		// The first approval step goes to employee 601, whose name the reopened history row shows
		// below.
		assertEquals(601, trip.getJSONArray("Steps").getJSONObject(0).getInt("ApproveEmployeeID"));

		// Passing the id as the last argument opens the stored record instead of a blank form, and
		// the bar then offers cancel instead of submit.
		ApplyAddTripActivity opened = (ApplyAddTripActivity) open(ApplyAddTripActivity.class, R.string.hr_apply_trip, "" + id);
		LinearLayout history = (LinearLayout) opened.findViewById(R.id.linear);
		assertTrue(host.waitFor(() -> history.getChildCount() == 1, 5000));
		assertEquals("取消", bar(opened));
		assertEquals("项目验收", text(opened.getFieldView("key9")));
		assertEquals("李四", text(history.getChildAt(0).findViewById(R.id.item_name)));
		assertEquals("待审批", text(history.getChildAt(0).findViewById(R.id.item_status)));
		host.screenshot("trip-waiting");

		tapBar(opened, "取消");
		assertTrue(host.waitFor(() -> opened.isFinishing(), 5000));
		assertEquals(-1, indexOf("trips", id));
		// Cancelling removes the record from the server data and returns -1 as the item status in
		// the result intent.
		assertEquals(-1, shadowOf(opened).getResultIntent().getIntExtra("item-status", 0));
	}
}
