/*
 * Base list screen that measures the screen width when created, builds a list of placeholder rows
 * sized from that width, and starts a new load task each time the screen starts, reporting to its
 * own handler.
 */
package com.zalterio.iapp.base;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ListView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;

public abstract class BaseListActivity extends TitleBarActivity {

	/**
	 * Static, so every instance shares it; it stays 0 until the first onCreate, and a width of 0
	 * leaves rows at their inflated size.
	 */
	static int screenWidth = 0;

	Handler loadHandler = new MainHandler(this);
	private PlaceholderAdapter adapter;

	/**
	 * Needs a content view that holds R.id.list_view, and should run after onCreate so that
	 * screenWidth is already set.
	 */
	protected ListView createListView(boolean touchable) {
		ListView listView = (ListView) findViewById(R.id.list_view);
		adapter = new PlaceholderAdapter(this, screenWidth, touchable);
		listView.setAdapter(adapter);
		return listView;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
	}

	@Override
	protected void onStart() {
		super.onStart();
		LoadTask task = new LoadTask(loadHandler);
		task.execute();
	}
}
