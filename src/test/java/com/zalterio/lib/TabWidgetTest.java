/*
 * A Robolectric test that a TabWidget of three plain TextViews starts with tab 0 selected, moves
 * the selection to a clicked tab alone, and reports the change to its listener by index.
 */
package com.zalterio.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabWidgetTest {
	@Test
	public void tappingATabSelectsItAloneAndTellsTheListenerOnce() {
		TabWidget tabs = new TabWidget(RuntimeEnvironment.getApplication(), null);
		for (int i = 0; i < 3; i++) {
			tabs.addView(new TextView(RuntimeEnvironment.getApplication()));
		}
		List<Integer> told = new ArrayList<>();
		tabs.setTabSelectionListener((index, user) -> told.add(index));

		assertEquals(0, tabs.getSelectedTab());
		assertTrue(tabs.getChildAt(0).isSelected());

		// Clicking the already selected tab again adds nothing to told, so the listener hears of
		// tab 2 once.
		tabs.getChildAt(2).performClick();
		tabs.getChildAt(2).performClick();

		assertEquals(2, tabs.getSelectedTab());
		assertFalse(tabs.getChildAt(0).isSelected());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertEquals(List.of(2), told);
	}
}
