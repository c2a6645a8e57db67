/*
 * Shows a salary screen whose title bar and list are set up in onCreate, the list starting with an
 * empty ItemAdapter.
 */
package com.zalterio.iapp.hr;

import android.os.Bundle;
import android.widget.ListView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;

public class SalaryActivity extends TitleBarActivity {
	/**
	 * Gives the list a new adapter built on act_salary_item on every call and returns the list.
	 */
	protected ListView initListView(boolean requestOnTitle) {
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ItemAdapter(this, R.layout.act_salary_item));
		return listView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_salary);
		initBar(new ActionItem(), null);
		initListView(false);
	}
}
