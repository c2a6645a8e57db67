/*
 * List screen that loads its layout, sets a title bar with one default action item and no
 * right-hand items, then builds its list view.
 */
package com.zalterio.iapp.hr;

import android.os.Bundle;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.BaseListActivity;

public class ApplyAboutActivity extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_apply_about);
		initBar(new ActionItem(), null);		
		createListView(false);
	}
	
}
