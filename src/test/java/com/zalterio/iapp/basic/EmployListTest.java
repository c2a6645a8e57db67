/*
 * Tests the employee list's drill-down. Tapping a row replaces the list with that employee's
 * reports; back climbs one level, and at the top level it finishes the screen; the footer row
 * loads the next page. The field list holds the activity opened by open(), and every helper reads
 * it. names() joins only the data rows between header and footer views, so the count it yields
 * matches the employees loaded.
 */
package com.zalterio.iapp.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.LoadingActivity;
import com.zalterio.iapp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class EmployListTest extends AppTestCase {
	Activity list;

	ListView rows() {
		return (ListView) list.findViewById(R.id.list_view);
	}

	/** The names the list shows, in order. */
	String names() {
		ListView rows = rows();
		StringBuilder names = new StringBuilder();
		// Only positions from the header count up to the count minus the footer count hold
		// EmployeeInfo items; a header or footer position would fail the cast.
		for (int i = rows.getHeaderViewsCount(); i < rows.getCount() - rows.getFooterViewsCount(); i++) {
			names.append(names.length() == 0 ? "" : ",").append(((EmployeeInfo) rows.getItemAtPosition(i)).name);
		}
		return names.toString();
	}

	View row(int index) {
		ListView rows = rows();
		// The row view is built fresh from the adapter instead of taken from the laid-out
		// children, so any index can be used, even one off screen.
		return rows.getAdapter().getView(rows.getHeaderViewsCount() + index, null, rows);
	}

	void tap(int index) {
		rows().performItemClick(row(index), rows().getHeaderViewsCount() + index, 0);
		host.settle();
	}

	void back() {
		// Back is sent to the activity as a down and up pair, the way the key arrives from a
		// device.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.settle();
	}

	void more() {
		// The last adapter position is the footer, whose click loads more rows.
		rows().getAdapter().getView(rows().getCount() - 1, null, rows()).performClick();
		host.settle();
	}

	void open() {
		saveSession("zhangsan", 586);
		// LoadingActivity runs first so that the saved session is restored before the list screen
		// is opened directly.
		host.launch(LoadingActivity.class);
		list = host.launch(new Intent(host.app, EmployListActivity.class).putExtra("bar-title-id", R.string.basic_employ));
	}

	@Test
	public void drillsTwoLevelsDownBackUpAndOpensADetail() {
		open();
		assertEquals("李四", names());
		tap(0);
		assertEquals("王五", names());
		tap(0);
		assertEquals("赵六", names());

		back();
		assertEquals("王五", names());
		// The row's detail button opens the person screen instead of drilling down.
		row(0).findViewById(R.id.detail).performClick();
		host.settle();
		Activity detail = host.top();
		assertTrue(detail instanceof PersonInfoActivity);
		assertEquals("王五", ((TextView) detail.findViewById(R.id.employeeName)).getText().toString());
		assertEquals("13800000615", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
		// The detail shown is of employee 615 while the session belongs to 586, and for it the
		// right bar item is GONE.
		assertEquals(View.GONE, detail.findViewById(R.id.bar_right).getVisibility());
		detail.finish();
		host.settle();

		back();
		assertEquals("李四", names());
		back();
		assertTrue(list.isFinishing());
	}

	@Test
	public void loadsPagesOfFifteenUntilTheTotal() throws Exception {
		JSONArray employees = server.data.getJSONArray("employees");
		for (int i = 0; i < 16; i++) {
			// Each copy of the second employee gets a new id from 700 upward and reports to 586,
			// so 16 rows join the top level; with the one already there that makes 17, above the
			// page size of 15.
			employees.put(new JSONObject(employees.getJSONObject(1).toString()).put("EmployeeID", 700 + i)
					.put("EmployeeName", "员工" + i).put("ReportMan", 586));
		}
		open();
		// The first page stops at 15 names.
		assertEquals(15, names().split(",").length);
		// a sub-level, loaded to its end, and back leave the list's own paging as it was
		tap(0);
		assertEquals("王五", names());
		more();
		back();

		// The second load adds the remaining 2 for a total of 17; insertion order puts copies 14
		// and 15 last.
		more();
		assertEquals(17, names().split(",").length);
		assertTrue(names().endsWith("员工14,员工15"));
	}
}
