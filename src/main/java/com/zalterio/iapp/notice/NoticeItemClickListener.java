/*
 * Opens the detail page for a tapped row. The Notice comes from the row view's tag, which is
 * expected to be a NoticeItemHolder.
 */
package com.zalterio.iapp.notice;

import android.view.View;
import android.widget.AdapterView;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final NoticeActivity activity;

	NoticeItemClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		NoticeItemHolder holder = (NoticeItemHolder) view.getTag();
		activity.openDetail(holder.notice);
	}

}
