/*
 * Runs the splash screen while background services start. onCreate binds the push service, and
 * each onStart asks NetService to check for updates, posts message 1 to the handler after one
 * second, and binds NetService if it is not yet bound. serviceBound records whether that bind
 * succeeded, so onDestroy unbinds only a bound connection. requestPassword needs netService to be
 * set before it is called.
 */
package com.zalterio.iapp;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalterio.iapp.service.NetService;

import remote.push.PushService;

public class LoadingActivity extends Activity {

	aidl.uid.IRemoteService remoteService;
	NetService netService;
	boolean serviceBound;
	String message = "";
	/**
	 * Bound in onCreate and unbound in onDestroy, once each per instance.
	 */
	ServiceConnection checkUpdateConnection = new LoadingBinderConnection(LoadingActivity.this);
	ServiceConnection netConnection = new LoadingNetConnection(LoadingActivity.this);
	Handler handler = new LoadingHandler(LoadingActivity.this);

	void requestPassword() {
		final UserSession session = UserSession.getInstance();
		// The userCode query parameter is the session's user name.
		final String url = String.format("BaseService.svc/getOaPassByUserCode?userCode=%s", session.getUserName());
		LoadingResponseCallback callback = new LoadingResponseCallback(LoadingActivity.this, url);
		netService.requestAsync(callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View root = new View(this);
		root.setBackgroundResource(R.drawable.loading);

		setContentView(root);
		Intent service = new Intent(this, PushService.class);
		bindService(service, checkUpdateConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unbindService(checkUpdateConnection);

		if (serviceBound) {
			// Cleared before unbinding so the flag matches the connection state.
			serviceBound = false;
			unbindService(netConnection);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause to the push library, paired with the resume call in onResume.
		cn.jpush.android.api.JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.api.JPushInterface.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		Intent service = new Intent(LoadingActivity.this, NetService.class);
		service.putExtra("type", "check-update");
		// The start time in milliseconds travels with the update request.
		service.putExtra("auto-time", System.currentTimeMillis());
		startService(service);

		handler.sendEmptyMessageDelayed(1, 1000);

		// onStart runs on every return to the foreground, so this guard keeps a second bind from
		// being made.
		if (!serviceBound) {
			service = new Intent(LoadingActivity.this, NetService.class);
			serviceBound = bindService(service, netConnection, BIND_AUTO_CREATE);
		}
	}
}
