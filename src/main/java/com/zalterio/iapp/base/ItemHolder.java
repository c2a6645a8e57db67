/*
 * initView runs once per new row; bindItem runs each time the row is shown.
 */
package com.zalterio.iapp.base;

import android.view.View;

public interface ItemHolder {
	void bindItem(Record record);

	void initView(View view);
}
