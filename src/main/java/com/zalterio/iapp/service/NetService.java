package com.zalterio.iapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zalterio.iapp.R;
import com.zalterio.util.AppConfig;
import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the app's requests off the main thread and carries out the commands sent with the start
 * intent's "type" extra: "check-update" looks for a newer version, "update-download" fetches it.
 */
public class NetService extends Service {
	static final int NOTIFY_UPDATE = 1;
	static final int NOTIFY_DOWNLOAD = 2;

	final Handler handler = new ServiceHandler(this);
	final IBinder binder = new NetServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String type = intent == null ? null : intent.getStringExtra("type");
		if ("check-update".equals(type)) {
			boolean show = intent.getBooleanExtra("show", false);
			VersionCheckRequest check = new VersionCheckRequest(this, AppConfig.getFileUrl(), "version.json", show);
			// The check at start is silent: it tells only of a newer version.
			check.setQuiet(!show);
			requestAsync(check);
		} else if ("update-download".equals(type)) {
			// Flavor 2 is the company network, which reaches the server through its inner address.
			String url = intent.getStringExtra(AppConfig.flavor == 2 ? "loadUrl_in" : "loadUrl");
			File apk = new File(AppUtils.getAppDir("download"), intent.getStringExtra("pkg") + ".apk");
			new Thread(new FileDownloadRunnable(this, apk, url, new DownloadProgressListener(this))).start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Sends the request on a pool thread; its listener gets the parsed reply on that thread.
	 */
	public void requestAsync(Request request) {
		new RequestTask(this, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	void doGet(Request request) {
		deliver(request, send(request, null));
	}

	void doPost(Request request) {
		deliver(request, send(request, request.getBody()));
	}

	/**
	 * Returns the reply as UTF-8 text, or null when the server cannot be reached.
	 */
	String send(Request request, byte[] body) {
		try {
			HttpURLConnection conn = open(request.getUrl());
			conn.setRequestMethod(request.getMethod());
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int len; (len = in.read(buffer)) != -1;) {
					text.write(buffer, 0, len);
				}
				return text.toString("UTF-8");
			}
		} catch (IOException e) {
			Logger.log(this, request.getUrl() + " " + e);
			if (!request.isQuiet()) {
				Message.obtain(handler, 2, "网络连接失败！").sendToTarget();
			}
			return null;
		}
	}

	/**
	 * Opens the URL as Android's HTTP stack sends it: non-ASCII characters, such as a typed name,
	 * go percent-encoded in UTF-8.
	 */
	HttpURLConnection open(String url) throws IOException {
		StringBuilder sent = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			sent.append(b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(sent.toString()).openConnection();
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(60 * 1000);
		return conn;
	}

	void deliver(Request request, String text) {
		Response response = request.parseResponse(text);
		if (request.getListener() != null) {
			request.getListener().onResponse(response);
		}
	}

	/**
	 * Reports each block to the listener; a failure is posted as progress -1.
	 */
	void downloadFile(String url, File file, ProgressListener listener) {
		try {
			HttpURLConnection conn = open(url);
			int total = conn.getContentLength();
			try (InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int done = 0;
				for (int len; (len = in.read(buffer)) != -1;) {
					out.write(buffer, 0, len);
					done += len;
					listener.onProgress(done, total, file);
				}
			}
		} catch (IOException e) {
			Logger.log(this, url + " " + e);
			Message.obtain(handler, 1, 0, -1, file).sendToTarget();
		}
	}

	/**
	 * Shows the download's progress; -1 is a failure and 100 opens the installer.
	 */
	void showDownloadNotification(int percent, File file) {
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.zalterio_logo)
				.setContentTitle(getString(R.string.app_name));
		if (percent < 0) {
			builder.setContentText("下载失败！").setAutoCancel(true);
		} else if (percent < 100) {
			builder.setContentText("正在下载：" + percent + "%").setProgress(100, percent, false)
					.setOngoing(true);
		} else {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentText("下载完成，点击安装").setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(this, 0, install, 0));
			startActivity(install);
		}
		notifications().notify(NOTIFY_DOWNLOAD, builder.build());
	}

	/**
	 * Tells of a newer version; tapping the notice starts its download with the given extras.
	 */
	void handleUpdateNotify(Bundle extras) {
		Intent download = new Intent(this, NetService.class);
		download.putExtras(extras);
		Notification notice = new Notification.Builder(this)
				.setSmallIcon(R.drawable.zalterio_logo)
				.setContentTitle(getString(R.string.app_name))
				.setContentText("发现新版本：" + extras.getString("ver") + "，点击下载")
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getService(this, 0, download, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		notifications().notify(NOTIFY_UPDATE, notice);
	}

	NotificationManager notifications() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
