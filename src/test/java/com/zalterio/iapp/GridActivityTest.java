/*
 * Opens GridActivity once for each of three menu titles. For each one it checks the bar title and
 * the number of tiles, and checks that clicking each tile starts the expected activity with that
 * tile's title passed as bar-title-id.
 */
package com.zalterio.iapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zalterio.iapp.hr.ApplyAboutActivity;
import com.zalterio.iapp.hr.ApplyActivity;
import com.zalterio.iapp.hr.ApproveActivity;
import com.zalterio.iapp.hr.RecordActivity;

import org.junit.Test;

public class GridActivityTest extends AppTestCase {
	@Test
	public void eachMenuShowsItsTilesAndEachTileOpensItsScreenWithItsTitle() {
		// Each row holds the menu title, the tile titles in grid order, and the activity each tile
		// should start, in the same order.
		Object[][] menus = {
				{ R.string.hr_record, new int[] { R.string.hr_record_clock }, new Class[] { RecordActivity.class } },
				{ R.string.hr_apply, new int[] { R.string.hr_apply_leave, R.string.hr_apply_trip, R.string.hr_apply_fill,
						R.string.hr_apply_about }, new Class[] { ApplyActivity.class, ApplyActivity.class,
								ApplyActivity.class, ApplyAboutActivity.class } },
				{ R.string.hr_approve, new int[] { R.string.hr_approve_leave, R.string.hr_approve_trip,
						R.string.hr_approve_fill }, new Class[] { ApproveActivity.class, ApproveActivity.class,
								ApproveActivity.class } } };
		for (Object[] menu : menus) {
			Activity screen = host.launch(new Intent(host.app, GridActivity.class).putExtra("bar-title-id", (Integer) menu[0]));
			assertEquals(screen.getString((Integer) menu[0]), ((TextView) screen.findViewById(R.id.bar_title)).getText().toString());
			GridView grid = (GridView) screen.findViewById(R.id.grid_view);
			int[] titles = (int[]) menu[1];
			assertEquals(titles.length, grid.getAdapter().getCount());
			for (int i = 0; i < titles.length; i++) {
				// A fresh view from the adapter is passed as the clicked view, so the click does
				// not depend on which grid children have been laid out.
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				// Reads the intents in the order they were started, one per click, so a tile that
				// starts nothing or starts two breaks the next comparison.
				Intent started = shadowOf(host.app).getNextStartedActivity();
				assertEquals(((Class[]) menu[2])[i].getName(), started.getComponent().getClassName());
				assertEquals(titles[i], started.getIntExtra("bar-title-id", 0));
			}
			// Each screen is closed and pending work settled before the next menu is launched.
			screen.finish();
			host.settle();
		}
	}
}
