/*
 * With a session saved as if the user had asked to be remembered, starting LoadingActivity leads
 * to the main screen without signing in. The tests then check the main grid's tiles. grid finds
 * the GridView inside the pager's view tree, and tap clicks a tile and returns the intent it
 * started. The first test checks each of the eight tiles' title, target class and bar-title-id;
 * the second checks the two ways of opening the settings screen.
 */
package com.zalterio.iapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalterio.iapp.base.GridAdapter;
import com.zalterio.iapp.base.GridItem;
import com.zalterio.iapp.basic.SettingActivity;

import org.junit.Test;

public class MainGridTest extends AppTestCase {
	/**
	 * Tile titles in the order the main grid shows them.
	 */
	static final int[] TITLES = { R.string.hr_group, R.string.hr_record, R.string.work_address,
			R.string.notice_news, R.string.notice_policy, R.string.notice_guide, R.string.email_title,
			R.string.grid_other };

	/** The grid of the main screen, wherever the pager put it. */
	static GridView grid(View view) {
		// Depth-first search that returns the first GridView it meets, or null when the tree has
		// none.
		if (view instanceof GridView) {
			return (GridView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				GridView found = grid(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a tile and returns what it started, before the host opens it. */
	static Intent tap(GridView grid, int tile) {
		// getChildAt(tile) equals the adapter position only while the grid shows its first tile at
		// the top with every tile laid out.
		grid.performItemClick(grid.getChildAt(tile), tile, tile);
		return shadowOf((android.app.Application) grid.getContext().getApplicationContext()).getNextStartedActivity();
	}

	@Test
	public void eachTileOpensItsScreenWithItsTitle() {
		// A saved session lets LoadingActivity go straight to the main screen without signing in.
		saveSession("zhangsan", 586);
		Activity main = host.launch(LoadingActivity.class);
		GridView grid = grid(main.getWindow().getDecorView());
		GridAdapter adapter = (GridAdapter) grid.getAdapter();

		assertEquals(TITLES.length, adapter.getCount());
		for (int i = 0; i < TITLES.length; i++) {
			GridItem item = adapter.getEntry(i);
			Intent started = tap(grid, i);
			// The item's title, target class and the started intent are all compared, so a tile
			// with the wrong title or the wrong target is caught.
			assertEquals(TITLES[i], item.textRes);
			assertEquals(item.targetClass.getName(), started.getComponent().getClassName());
			assertEquals(TITLES[i], started.getIntExtra("bar-title-id", 0));
		}
	}

	@Test
	public void photoAndRightIconOpenTheSettings() {
		saveSession("zhangsan", 586);
		Activity main = host.launch(LoadingActivity.class);

		main.findViewById(R.id.photo).performClick();
		Intent fromPhoto = shadowOf(host.app).getNextStartedActivity();
		((ViewGroup) main.findViewById(R.id.bar_right)).getChildAt(0).performClick();
		Intent fromIcon = shadowOf(host.app).getNextStartedActivity();

		for (Intent settings : new Intent[] { fromPhoto, fromIcon }) {
			assertNotNull(settings);
			assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
			assertEquals(R.string.basic_person, settings.getIntExtra("bar-title-id", 0));
		}
		// Neither click may replace the main screen's registered instance.
		assertTrue(MainActivity.activeInstance == main);
	}
}
