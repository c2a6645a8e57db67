/*
 * Callback for tab selection, given the tab index and click flag.
 */
package com.zalterio.lib;

public interface TabSelectionListener {
	 void onTabSelected(int index, boolean clicked);
}
