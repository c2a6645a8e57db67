package com.zalterio.lib;

public interface TabSelectionListener {
	 void onTabSelected(int _i, boolean _bShowAnimation);
}
