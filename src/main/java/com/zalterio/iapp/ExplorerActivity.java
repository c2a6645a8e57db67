/*
 * Shows a list of files in a ListView: onCreate builds the adapter and then starts loadTask on a
 * new thread, and onMessage, on message 1, replaces the adapter contents with the List carried in
 * msg.obj and puts the item count in the bar title.
 */
package com.zalterio.iapp;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ClickableItemAdapter;
import com.zalterio.util.AppUtils;

import java.util.List;

public class ExplorerActivity extends TitleBarActivity {

	/**
	 * Built in the constructor with this activity, so it exists before onCreate starts it.
	 */
	Runnable loadTask;
	ClickableItemAdapter adapter;
	String rootPath = AppUtils.getEmailDir();

	public ExplorerActivity() {
		loadTask = new FileListTask(this);
	}

	@Override
	public void onMessage(Message msg) {
		switch(msg.what) {
		case 1:
			List files = (List)msg.obj;
			adapter.clear();
			adapter.addItems(files);
			// For example, 12 items give the title "所有附件(12)".
			setBarTitle(String.format("所有附件(%d)", adapter.getCount()));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_explorer);
		initBar(new ActionItem(), null);

		ListView listView = (ListView) findViewById(R.id.list_view);
		adapter = new ClickableItemAdapter(this, R.layout.act_explorer_item);
		listView.setAdapter(adapter);

		// The thread starts only after adapter is set, since onMessage writes into adapter.
		Thread loading = new Thread(loadTask);
		loading.start();
	}

}
