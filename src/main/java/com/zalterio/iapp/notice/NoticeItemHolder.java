/*
 * Fills a list row with a notice's title and date. initView must run before bind, because bind
 * writes to the two views that initView looks up.
 */
package com.zalterio.iapp.notice;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class NoticeItemHolder implements ItemHolder {

	TextView titleView;
	TextView dateView;
	Notice notice;

	@Override
	public void initView(View view) {
		titleView = (TextView) view.findViewById(R.id.title);
		dateView = (TextView) view.findViewById(R.id.setdate);
	}

	@Override
	public void bindItem(Record item) {
		// Throws ClassCastException for any Record that is not a Notice.
		bind((Notice) item);
	}

	public void bind(Notice notice) {
		// Keeps the bound notice so the row knows which notice it shows.
		this.notice = notice;
		titleView.setText(notice.getTitle());
		dateView.setText(notice.getDate());
	}

}
