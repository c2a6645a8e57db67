/*
 * One row of the file explorer: a file's absolute path and name, plus the checkbox state that
 * FileItemHolder shows and ItemCheckListener updates.
 */
package com.zalterio.iapp;

import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

class FileItem implements ClickableRecord {
	String path,name;
	final ExplorerActivity activity;
	boolean selected;
	public FileItem(ExplorerActivity a,String path,String name){
		this.activity= a;
		this.path = path;
		this.name = name;
	}

	/**
	 * Each call makes a new holder for the same activity.
	 */
	@Override
	public ClickableItemHolder createHolder() {
		return new FileItemHolder(activity);
	}

}
