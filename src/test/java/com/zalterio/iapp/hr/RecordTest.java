/*
 * Drives the attendance record screen across its three tabs: exception rows, clock records limited
 * to a searched date range, and leave balances. It also checks which form a tapped row opens on
 * each tab. search opens the bar's date dialog, sets the end date and confirms, and settles before
 * and after.
 */
package com.zalterio.iapp.hr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddLeaveActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class RecordTest extends HrTestCase {
	/** Exceptions, clock records of the searched range and this year's balances; rows open the forms. */
	@Test
	public void attendanceTabsShowTheStoreRecords() throws Exception {
		// The balances tab shows only the running year, so stored 2026 rows are rewritten to the
		// current year before the screen loads. Without this, tab 2 would find no rows in any
		// other year.
		JSONArray balances = server.data.getJSONObject("hr").getJSONArray("balances");
		for (int i = 0; i < balances.length(); i++) {
			if (balances.getJSONObject(i).getString("Year").equals("2026")) {
				balances.getJSONObject(i).put("Year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
			}
		}
		Activity screen = open("wangwu", 615, RecordActivity.class, R.string.hr_record);
		assertEquals(5, rows(screen, 5).size());
		assertEquals("下班未打卡", rowText(list(screen), 0, R.id.item_error_type));
		Intent menu = tapRow(list(screen), 0);
		assertEquals(HrGroupAddActivity.class.getName(), menu.getComponent().getClassName());

		tab(screen, 1);
		search(screen, "2026-12-10");
		// The seven days ending 2026-12-10 hold two clock rows, and the first row is dated that
		// end day.
		assertEquals(2, rows(screen, 2).size());
		assertEquals("2026-12-10", rowText(list(screen), 0, R.id.item_clock_date));
		search(screen, "2025-06-30");
		// A window ending 2025-06-30 holds no stored clock rows, so the list empties.
		assertEquals(0, rows(screen, 0).size());

		tab(screen, 2);
		assertEquals(2, rows(screen, 2).size());
		assertEquals("8", rowText(list(screen), 1, R.id.item_remain));
		Intent form = tapRow(list(screen), 0);
		assertEquals(ApplyAddLeaveActivity.class.getName(), form.getComponent().getClassName());
		// The balance row passes its leave type as default-type, which the leave form uses to
		// preselect that type.
		assertEquals("年假", form.getStringExtra("default-type"));
	}

	/** Searches the tab with the 7 days up to the end date. */
	void search(Activity screen, String end) {
		((ViewGroup) screen.findViewById(R.id.bar_right)).getChildAt(0).performClick();
		host.settle();
		// The lookup runs after settling, so the dialog opened by the bar click is the latest one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.date)).setText(end);
		dialog.findViewById(R.id.confirm).performClick();
		host.settle();
	}
}
