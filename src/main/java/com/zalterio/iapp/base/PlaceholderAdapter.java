/*
 * Adapter that shows five identical placeholder rows with no data behind them. Each new row is
 * widened to the screen width plus 100 pixels, and when the adapter is not touchable every row
 * gets a swipe listener that shifts the row 100 pixels sideways.
 */
package com.zalterio.iapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zalterio.iapp.R;

public class PlaceholderAdapter extends BaseAdapter {

	LayoutInflater inflater;
	int layoutRes;
	int width;
	boolean touchable;

	public PlaceholderAdapter(Context context, int screenWidth, boolean touchable) {
		inflater = LayoutInflater.from(context);
		this.width = screenWidth;
		this.touchable = touchable;
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			if (layoutRes == 0) {
				view = inflater.inflate(R.layout.list_view_item, null);
			} else {
				view = inflater.inflate(layoutRes, null);
			}
            if (width != 0) {
            	// Example: a 1080-pixel screen gives 1180-pixel rows, the extra 100 matching the
            	// shift that SwipeTouchListener applies.
            	view.setLayoutParams(new AbsListView.LayoutParams(width + 100, AbsListView.LayoutParams.WRAP_CONTENT));
            }
		}
		
		if (!touchable) {
			view.setOnTouchListener(new SwipeTouchListener());
		}

		return view;
	}

}
