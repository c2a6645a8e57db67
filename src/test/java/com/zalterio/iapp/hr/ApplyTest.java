/*
 * Drives the applicant's leave pages of the HR module under Robolectric, using the helpers of
 * HrTestCase. The open helper signs a user in and launches a screen. The search helper fills the
 * date fields, picks a status from the picker dialog and taps search, then returns the rows of the
 * list in view. Each check reads both the screen and the company server's store afterwards, and
 * the counts assume the store is reset before each test by the base class.
 */
package com.zalterio.iapp.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.zalterio.iapp.GridActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddLeaveActivity;
import com.zalterio.iapp.hr.apply.ApproveLeaveActivity;
import com.zalterio.iapp.hr.approval.LeaveRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class ApplyTest extends HrTestCase {
	/** From the sub-menu grid: the tip, all own leaves of the range; view, edit and delete of a saved one. */
	@Test
	public void applicantViewsEditsAndDeletes() throws Exception {
		Activity grid = open("wangwu", 615, GridActivity.class, R.string.hr_apply);
		GridView tiles = (GridView) grid.findViewById(R.id.grid_view);
		// performItemClick needs the tile's view as well as its position; tile 0 is the one the
		// instanceof check below expects to lead to the apply screen.
		tiles.performItemClick(tiles.getChildAt(0), 0, 0);
		// settle lets the started activity come up, so host.top returns it and not the grid.
		host.settle();
		Activity screen = host.top();
		assertTrue(screen instanceof ApplyActivity);
		View tip = screen.findViewById(R.id.tip_apply);
		assertEquals(View.VISIBLE, tip.getVisibility());
		tip.performClick();
		assertEquals(View.GONE, tip.getVisibility());
		// The false default makes this pass only if tapping the tip wrote the key as true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("show-tip", false));

		// Status 0 is the first entry of the status picker, meaning all statuses, so every own
		// leave of the searched month comes back, five here.
		List<Object> rows = search(screen, "2026-12-01", "2026-12-31", 0);
		assertEquals(5, rows.size());
		// The first row must be the saved record with id 101, which the view, edit and delete taps
		// below all act on.
		LeaveRecord saved = (LeaveRecord) rows.get(0);
		assertEquals(101, saved.getId());
		ListView list = list(screen);
		row(list, 0).findViewById(R.id.layout).performClick();
		// getNextStartedActivity takes the recorded intent off the queue, so each tap below is
		// checked against the intent it alone started.
		Intent view = shadowOf(host.app).getNextStartedActivity();
		assertEquals(ApproveLeaveActivity.class.getName(), view.getComponent().getClassName());
		row(list, 0).findViewById(R.id.editor).performClick();
		Intent edit = shadowOf(host.app).getNextStartedActivity();
		assertEquals(ApplyAddLeaveActivity.class.getName(), edit.getComponent().getClassName());
		// The id travels as a string extra, so it is compared with the text and not the int.
		assertEquals("101", edit.getStringExtra("current-id"));

		row(list, 0).findViewById(R.id.delete).performClick();
		// Delete works on the list in place; rows waits up to five seconds for it to shrink from
		// five to four.
		assertEquals(4, rows(screen, 4).size());
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		// application returns null once the store's leaves list no longer has the id, showing the
		// delete reached the server and not only the adapter.
		assertNull(application("leaves", 101));
		assertEquals(4, search(screen, "2026-12-01", "2026-12-31", 0).size());
	}

	/** Trip and card pages by status, a range with none, and the balances of a year picked from this one back. */
	@Test
	public void pagesByStatusRangeAndYear() {
		Activity screen = open("wangwu", 615, ApplyActivity.class, R.string.hr_apply_leave);
		tab(screen, 1);
		List<Object> trips = search(screen, "2026-12-01", "2026-12-31", 1);
		assertEquals(1, trips.size());
		tab(screen, 2);
		assertEquals(1, search(screen, "2026-12-01", "2026-12-31", 2).size());
		// An earlier range with no records must come back empty.
		assertEquals(0, search(screen, "2025-1-1", "2025-1-31", 0).size());

		tab(screen, 3);
		screen.findViewById(R.id.year).performClick();
		Dialog years = ShadowDialog.getLatestDialog();
		NumberPicker picker = (NumberPicker) years.findViewById(R.id.number_picker);
		// The year picker opens on the current calendar year, so the expected value is read from
		// Calendar.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getValue());
		picker.setValue(2025);
		years.findViewById(R.id.btn_ok).performClick();
		assertEquals("2025", ((EditText) screen.findViewById(R.id.year)).getText().toString());
		// The balances tab has its own search button; it brings back one row, whose remaining
		// column reads 3.
		screen.findViewById(R.id.btn_search_one).performClick();
		assertEquals(1, rows(screen, 1).size());
		assertEquals("3", rowText(list(screen), 0, R.id.item_remain));
	}

	/** Searches the page with the dates and the status picked at its place in the picker (0 all). */
	List<Object> search(Activity screen, String start, String end, int status) {
		((EditText) screen.findViewById(R.id.start_date)).setText(start);
		((EditText) screen.findViewById(R.id.end_date)).setText(end);
		// Tapping the status field opens a dialog; its list is found by walking the dialog's decor
		// view for the first ListView.
		screen.findViewById(R.id.status).performClick();
		ListView picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The picker's child at the index is clicked, so status has to be a position shown without
		// scrolling.
		picker.performItemClick(picker.getChildAt(status), status, 0);
		screen.findViewById(R.id.btn_search).performClick();
		host.settle();
		// The rows are read right after settle, with no wait for a count.
		return rows(list(screen));
	}
}
