/*
 * Runs the login screen. onCreate fills the name and password fields from default shared
 * preferences and wires the login button, and onStart binds NetService so that login and
 * requestPassword can queue requests through netService. login first sends message 2 to the
 * handler, then queues a LoginRequest whose result goes to a LoginCallback. saveCredentials stores
 * the name and the remember flag, and serviceBound tracks the bind so onDestroy unbinds only once.
 */
package com.zalterio.iapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalterio.iapp.service.NetService;

public class LoginActivity extends Activity {

	/**
	 * Intent extra key; when it is true, the activity records autoLogin.
	 */
	public static String EXTRA_LOGIN_CACHE = "login-cache";

	EditText nameEdit;
	EditText pwdEdit;
	CheckBox rememberCheckBox;

	NetService netService;
	boolean serviceBound;
	boolean autoLogin;

	ServiceConnection serviceConnection = new LoginNetConnection(this);
	Handler handler = new LoginHandler(this);

	void restoreCredentials(EditText nameEdit, EditText pwdEdit) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing keys restore as empty strings, so a first run shows empty fields.
		nameEdit.setText(pref.getString("name", ""));
		pwdEdit.setText(pref.getString("pwd", ""));
	}

	void requestPassword(LoginResponse response) {
		UserSession session = UserSession.getInstance();
		String url = String.format("BaseService.svc/getOaPassByUserCode?userCode=%s", session.getUserName());
		// The caller's LoginResponse travels with the parser so the password result can be tied to
		// that login.
		LoginResultParser callback = new LoginResultParser(this, url, response);
		netService.requestAsync(callback);
	}

	void login(String name, String pwd) {
		// Message 2 goes out before the request is queued, so the handler acts before any response
		// can arrive.
		handler.sendEmptyMessage(2);
		LoginRequest request = new LoginRequest(LoginActivity.this, name, pwd);
		request.setListener(new LoginCallback(LoginActivity.this));
		// netService is not assigned in this class, so it must be set before login runs.
		netService.requestAsync(request);
	}

	void saveCredentials(String name, String pwd, boolean remember) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("name", name);
		// Only the name and the "save-login" flag are written here; the "pwd" key that
		// restoreCredentials reads is left as it is.
		editor.putBoolean("save-login", remember);
		// commit writes synchronously before returning.
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);

		autoLogin = getIntent().getBooleanExtra(EXTRA_LOGIN_CACHE, false);

		TextView actionBar = (TextView) findViewById(R.id.bar_title);
		actionBar.setText(R.string.title_login);

		View login = findViewById(R.id.login);
		nameEdit = (EditText) findViewById(R.id.login_name);
		pwdEdit = (EditText) findViewById(R.id.login_pwd);

		rememberCheckBox = (CheckBox) findViewById(R.id.cb_remember);

		login.setOnClickListener(new LoginClickListener(LoginActivity.this));

		restoreCredentials(nameEdit, pwdEdit);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 1:
			dialog = new ProgressDialog(LoginActivity.this);
			// Back and outside taps cannot cancel the dialog; key events go to LoginKeyListener
			// instead.
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new LoginKeyListener(LoginActivity.this));
			break;
		}

		// Any id other than 1 returns null.
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceBound) {
			// Cleared before unbinding so the flag matches the connection.
			serviceBound = false;
			unbindService(serviceConnection);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!serviceBound) {
			serviceBound = bindService(new Intent(this, NetService.class), serviceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
