package com.zalterio.iapp;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one FileItem per entry in activity.rootPath and posts the list to the activity's
 * handler with what=1.
 */
class FileListTask implements Runnable {

	final ExplorerActivity activity;
	FileListTask(ExplorerActivity a){
		this.activity = a;
	}
	
	@Override
	public void run() {
		File f = new File(activity.rootPath);
		File[]fs = f.listFiles();
		// A folder that is missing or cannot be listed gives an empty list.
		if (fs == null)
			fs = new File[0];
		List<FileItem> list = new ArrayList<FileItem>();
		// Entries keep the order listFiles returns, which is not sorted.
		for (File file : fs) {
			FileItem fi = new FileItem(activity, file.getAbsolutePath(), file.getName());
			list.add(fi);
		}
		Message.obtain(activity.handler, 1, list).sendToTarget();
	}

}
