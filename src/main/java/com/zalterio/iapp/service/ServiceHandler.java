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
				File fileName = (File) msg.obj;
				if (msg.arg2 == -1) {//下载失败
					service.showDownloadNotification(-1, fileName);
				} else {
					int nowPer = msg.arg1 * 100 / msg.arg2;
					Logger.log(this, "nowPer:" + nowPer);
					service.showDownloadNotification(nowPer, fileName);
				}
				break;
			case 2:
				String message = (String) msg.obj;
				ToastUtils.showSimpleToast(service.getBaseContext(), message);
				break;
		}
	}
}
