/*
 * Starts a login with the name field trimmed of outer spaces and the password field exactly as
 * typed.
 */
package com.zalterio.iapp;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.login(activity.nameEdit.getText().toString().trim(), activity.pwdEdit.getText().toString());
	}
}
