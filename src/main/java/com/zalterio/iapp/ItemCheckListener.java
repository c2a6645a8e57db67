/*
 * Writes each checkbox change into the FileItem named by the box's tag rather than into the
 * holder's item; bindItem sets that tag before it calls setChecked.
 */
package com.zalterio.iapp;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final FileItemHolder holder;

	ItemCheckListener(FileItemHolder holder){
		this.holder = holder;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FileItem item = (FileItem) buttonView.getTag();
		item.selected = isChecked;
	}

}
