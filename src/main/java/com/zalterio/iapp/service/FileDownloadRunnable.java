/*
 * Runs one download on a worker thread. It first posts a 0% message so the notification appears at
 * once, then calls service.downloadFile with the listener.
 */
package com.zalterio.iapp.service;

import android.os.Message;

import java.io.File;

class FileDownloadRunnable implements Runnable {
	final NetService service;
	final File file;
	final String url;
	final ProgressListener listener;

	FileDownloadRunnable(NetService service, File file, String url, ProgressListener listener) {
		this.service = service;
		this.file = file;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {
		Message.obtain(service.handler, 1, 0, 100, file).sendToTarget();//作为开始
		service.downloadFile(url, file, listener);
	}
}
