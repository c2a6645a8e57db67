/*
 * Shows an approval list item's detail text in the row's R.id.text view. initView must run before
 * bindItem or setItem, because it looks up the view they write to.
 */
package com.zalterio.iapp.hr.apply;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class ApproveTextHolder implements ItemHolder {

	ApproveListItem item;
	private TextView textView;
	
	public ApproveTextHolder() {	
	}

	@Override
	public void initView(View view) {
		textView = (TextView) view.findViewById(R.id.text);
	}

	@Override
	public void bindItem(Record item) {
		this.setItem((ApproveListItem) item);
	}
	
	public void setItem(ApproveListItem item) {
		this.item = item;
		String content = item.getDetail();
		textView.setText(content);
	}
}
