/*
 * initView receives a new row and the click listener once; bindItem runs each time the row is
 * shown.
 */
package com.zalterio.iapp.base;

import android.view.View;

public interface ClickableItemHolder {
	void bindItem(ClickableRecord record);

	void initView(View view, View.OnClickListener clickListener);
}
