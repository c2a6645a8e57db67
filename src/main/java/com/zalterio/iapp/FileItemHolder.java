package com.zalterio.iapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

class FileItemHolder implements ClickableItemHolder {
	FileItem item;
	final ExplorerActivity activity;
	TextView titleView;
	CheckBox checkBox;
	FileItemHolder(ExplorerActivity a){
		this.activity=a;
	}
	
	@Override
	public void initView(View v, View.OnClickListener listener) {
		titleView = (TextView) v.findViewById(R.id.item_text);
		checkBox = (CheckBox) v.findViewById(R.id.item_check);
		// One listener per holder. It reads the item from the checkbox tag, so it follows
		// whichever item the row shows now.
		checkBox.setOnCheckedChangeListener(new ItemCheckListener(this));
	}

	@Override
	public void bindItem(ClickableRecord item) {
		// The cast assumes the list holds only FileItems.
		bindItem((FileItem)item);
	}
	/**
	 * Called again whenever the row is reused. The text and checkbox always come from the item's
	 * own fields; the tag names the new item before the box changes, so the change stays with it.
	 */
	public void bindItem(FileItem item){
		  this.item = item;
		  titleView.setText(item.name);
		  checkBox.setTag(item);
		  checkBox.setChecked(item.selected);
	}
}
