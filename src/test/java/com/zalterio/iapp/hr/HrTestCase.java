package com.zalterio.iapp.hr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;

import com.zalterio.server.CompanyServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** The HR screens as their user opens them, with the lists they show. */
public abstract class HrTestCase extends AppTestCase {
	/** Each test starts from the stand-in's own HR data, whatever the tests before it changed. */
	@Before
	public void freshServer() throws Exception {
		server.stop();
		server = CompanyServer.start();
	}

	/** Signs in the user (saved session) and opens the screen with its title, as its caller does. */
	protected Activity open(String user, int employeeId, Class<? extends Activity> screen, int titleId) {
		UserSession.getInstance().clearInstance();
		saveSession(user, employeeId);
		return host.launch(new Intent(host.app, screen).putExtra("bar-title-id", titleId));
	}

	/** Taps the tab of a tab strip and lets the page load. */
	protected void tab(Activity screen, int index) {
		((ViewGroup) screen.findViewById(R.id.tab)).getChildAt(index).performClick();
		host.settle();
	}

	/**
	 * The list on the screen: the one of the pager's page in view, else the screen's own. The
	 * pager's scroll to a new page moves on when it draws, so it is drawn on here first.
	 */
	public static ListView list(Activity screen) {
		ViewGroup pager = (ViewGroup) screen.findViewById(R.id.view_pager);
		if (pager == null) {
			return (ListView) screen.findViewById(R.id.list_view);
		}
		pager.computeScroll();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				return (ListView) page.findViewById(R.id.list_view);
			}
		}
		return null;
	}

	/** The records the list shows, headers and footers left out. */
	public static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(list.getItemAtPosition(i));
		}
		return rows;
	}

	/** Waits until the list shows n rows; returns its rows. */
	protected List<Object> rows(Activity screen, int n) {
		host.waitFor(() -> list(screen) != null && rows(list(screen)).size() == n, 5000);
		host.settle();
		return rows(list(screen));
	}

	/** The first view of the type under the root, or null. */
	protected static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The view of the row. */
	protected static View row(ListView list, int row) {
		return list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The text of a view of the row, as drawn. */
	protected static String rowText(ListView list, int row, int id) {
		View view = list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		return ((android.widget.TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the row of the list; returns what it started, before the host opens it. */
	protected Intent tapRow(ListView list, int row) {
		int position = row + list.getHeaderViewsCount();
		View view = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(view, position, 0);
		return shadowOf(host.app).getNextStartedActivity();
	}

	/** The application of the store's list (leaves, trips, cards) with the id. */
	protected static JSONObject application(String kind, int id) throws Exception {
		JSONArray list = server.data.getJSONObject("hr").getJSONArray(kind);
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getInt("ID") == id) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}
}
