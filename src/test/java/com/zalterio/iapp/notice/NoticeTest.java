/*
 * Checks the notice screen: each title id picks one kind of notice, a keyword search narrows the
 * shown titles, a tapped row opens its detail page, and a downward drag reloads the list from the
 * server. The helpers share the notices field, so open must run before list, titles or search.
 * Each test first saves a session and passes through the loading screen.
 */
package com.zalterio.iapp.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.LoadingActivity;
import com.zalterio.iapp.R;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NoticeTest extends AppTestCase {
	Activity notices;

	ListView list() {
		return (ListView) notices.findViewById(R.id.list_view);
	}

	/** The titles the list shows, in order. */
	String titles() {
		// Only rows between the header and footer views are adapter items, so the loop skips both;
		// with no items the result is an empty string.
		ListView list = list();
		StringBuilder titles = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			titles.append(titles.length() == 0 ? "" : ",").append(((Notice) list.getItemAtPosition(i)).getTitle());
		}
		return titles.toString();
	}

	void open(int tile) {
		// Each call replaces notices, so the helpers then read the newest screen.
		notices = host.launch(new Intent(host.app, NoticeActivity.class).putExtra("bar-title-id", tile));
	}

	void search(String keyword) {
		EditText input = (EditText) notices.findViewById(R.id.keyword);
		input.setText(keyword);
		// Firing the search action on the field is how the screen receives the keyword; settle
		// lets the reload finish before titles are read.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.settle();
	}

	@Test
	public void eachTileListsItsKindAKeywordNarrowsItAndARowOpensItsPage() throws Exception {
		saveSession("zhangsan", 586);
		host.launch(LoadingActivity.class);
		open(R.string.notice_guide);
		assertEquals("新员工入职办理指南,差旅报销办理指南", titles());
		open(R.string.notice_policy);
		assertEquals("考勤管理制度,请假管理制度", titles());
		open(R.string.notice_news);
		assertEquals("公司年会定于十二月二十日举行,技术部新产品发布,冬季消防演练通知", titles());

		search("技术");
		assertEquals("技术部新产品发布", titles());
		search("制度");
		// A keyword that matches only another kind's titles yields an empty list here, so the
		// search covers only the kind currently shown.
		assertEquals("", titles());
		// An empty keyword brings back all three news items, and the click below targets the
		// second item after the headers.
		search("");
		ListView list = list();
		// performItemClick needs a row view, so one is built from the adapter for that position.
		list.performItemClick(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list),
				list.getHeaderViewsCount() + 1, 0);
		host.settle();

		Activity page = host.top();
		assertTrue(page instanceof LoadUrlDetailActivity);
		String url = page.getIntent().getStringExtra("detail-url");
		assertEquals("http://www.company.example:8091/apps/weboa/NewsShow.aspx?id=102", url);
		// The URL is fetched from the test server to show that the page holds the notice's
		// heading.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>技术部新产品发布</h2>"));
		}
	}

	@Test
	public void pullingDownRefreshesTheList() throws Exception {
		saveSession("zhangsan", 586);
		host.launch(LoadingActivity.class);
		open(R.string.notice_policy);
		// The notice is added to the server data after the list has loaded, so it can only appear
		// through a refresh.
		server.data.getJSONArray("notices").put(new JSONObject().put("id", "303").put("kind", "7")
				.put("title", "加班管理制度").put("setdate", "2026-12-10T09:00:00+0800").put("content", "加班须事先申请。"));

		long now = SystemClock.uptimeMillis();
		// Each pair is an action and a y coordinate: down near the top, two moves down to 600
		// pixels, then up, a downward drag that should trigger a pull refresh.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			list().dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
		}
		host.settle();

		assertEquals("考勤管理制度,请假管理制度,加班管理制度", titles());
	}
}
