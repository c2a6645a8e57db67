/*
 * Throttles download progress into a few handler messages, each sent as what 1 with the percent
 * and 100 for ServiceHandler.
 */
package com.zalterio.iapp.service;

import android.os.Message;

import com.zalterio.util.Logger;

import java.io.File;

class DownloadProgressListener implements ProgressListener {
	final NetService service;
	private int lastPercent;

	DownloadProgressListener(NetService service) {
		this.service = service;
	}

	@Override
	public void onProgress(int done, int total, File file) {
		Logger.log(this, "done:" + done + "total:" + total);
		// Multiplying by 100L does the arithmetic in long, so large done values cannot overflow
		// int.
		int percent = (int) (done * 100L / total);
		// Posts at 0%, at 100%, and whenever progress exceeds the last posted value by more than
		// 10 points. For example, after posting 11%, a report of 21% is skipped and 22% is posted.
		if (percent == 0 || percent == 100 || (percent - lastPercent) > 10) {//10%
			lastPercent = percent;
			Message.obtain(service.handler, 1, percent, 100, file).sendToTarget();
		}
	}
}
