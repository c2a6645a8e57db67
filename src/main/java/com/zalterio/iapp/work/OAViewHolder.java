/*
 * Holds the title, icon and background views of one work menu tile and fills them from an OAItem.
 * initView finds the views once. bind sets the text, icon and background colour and keeps the
 * item, which OAActivity.handleItemClick reads to know which screen to open.
 */
package com.zalterio.iapp.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

class OAViewHolder implements ItemHolder {
	final OAActivity activity;
	public OAItem item;
	TextView titleView;
	ImageView iconView;
	View layoutView;
	
	OAViewHolder(OAActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void initView(View view) {
		titleView = (TextView) view.findViewById(R.id.text);
		iconView = (ImageView) view.findViewById(R.id.icon);
		layoutView = view.findViewById(R.id.layout);
	}
	
	@Override
	public void bindItem(Record item) {
		bind( (OAItem) item );
	}
	public void bind(OAItem item) {
		this.item = item;
		titleView.setText(item.title);
		iconView.setImageResource(item.iconRes);
		layoutView.setBackgroundResource(item.colorRes);
	}
}
