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
	public void onProgress(int per, int all, File file) {
		Logger.log(this, "per:" + per + "all:" + all);
		int nowPer = (int) (per * 100L / all);
		if (nowPer == 0 || nowPer == 100 || (nowPer - lastPercent) > 10) {//10%
			lastPercent = nowPer;
			Message.obtain(service.handler, 1, nowPer, 100, file).sendToTarget();
		}
	}
}
