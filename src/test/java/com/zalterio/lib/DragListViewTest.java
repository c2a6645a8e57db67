/*
 * Robolectric tests of DragListView's pull-to-refresh and its load-more footer. setUp gives a
 * fresh list five rows, a listener that counts refreshes and loads, and a 480 by 800 layout. pull
 * sends a down, two moves and an up along y at x 100. tapFooter clicks the footer view taken from
 * the wrapped adapter.
 */
package com.zalterio.lib;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragListViewTest {
	DragListView list;
	int refreshes;
	int loads;

	@Before
	public void setUp() {
		list = new DragListView(RuntimeEnvironment.getApplication(), null);
		ArrayAdapter<String> rows = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1);
		for (int i = 0; i < 5; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(rows);
		list.setOnRefreshMoreListener(new ListLoadListener() {
			public void onRefresh() {
				refreshes++;
			}

			public void onLoadMore() {
				loads++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	void pull(float distance) {
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 10 + distance / 2);
		touch(MotionEvent.ACTION_MOVE, 10 + distance);
		touch(MotionEvent.ACTION_UP, 10 + distance);
	}

	void tapFooter() {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The list hands back its rows wrapped with header and footer, so the last position is the
		// footer.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	@Test
	public void pullingFarEnoughRefreshesOnceUntilStopped() {
		pull(20);
		assertEquals(0, refreshes);

		// A 20 px pull stays short of a refresh and a 600 px pull passes it; another pull while
		// refreshing is ignored until stopRefresh.
		pull(600);
		assertEquals(1, refreshes);
		pull(600);
		assertEquals(1, refreshes);

		list.stopRefresh();
		pull(600);
		assertEquals(2, refreshes);
	}

	@Test
	public void footerLoadsMoreUntilThereIsNoMore() {
		tapFooter();
		tapFooter();
		assertEquals(1, loads);

		// stopLoadMore(false) lets the footer load again, while stopLoadMore(true) leaves nothing
		// more to load, so later taps are ignored.
		list.stopLoadMore(false);
		tapFooter();
		assertEquals(2, loads);

		list.stopLoadMore(true);
		tapFooter();
		assertEquals(2, loads);
	}

	@Test
	public void headerAndFooterShiftRowsByOneHeader() {
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals("row 0", list.getItemAtPosition(1));
	}
}
