/*
 * Handler that NetService posts to. A what 1 message updates the download notification for the
 * File in obj, and a what 2 message shows the string in obj as a toast.
 */
package com.zalterio.iapp.service;

import android.os.Handler;
import android.os.Message;

import com.zalterio.util.Logger;
import com.zalterio.util.ToastUtils;

import java.io.File;

class ServiceHandler extends Handler {
	final NetService service;

	ServiceHandler(NetService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1://下载通知
				File file = (File) msg.obj;
				// Senders pass arg2 as 100, so the computed percent equals arg1; an arg2 of -1
				// marks a failed download instead.
				if (msg.arg2 == -1) {//下载失败
					service.showDownloadNotification(-1, file);
				} else {
					int percent = msg.arg1 * 100 / msg.arg2;
					Logger.log(this, "percent:" + percent);
					service.showDownloadNotification(percent, file);
				}
				break;
			case 2:
				String message = (String) msg.obj;
				ToastUtils.showSimpleToast(service.getBaseContext(), message);
				break;
		}
	}
}
