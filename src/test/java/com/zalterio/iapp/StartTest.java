/*
 * Checks which screen LoadingActivity forwards to: the login screen on a fresh install or when
 * "save-login" is false, and the main grid when a saved session with that flag on exists.
 * host.launch returns the activity left on top, which is why the result can be of a different
 * class than the one launched.
 */
package com.zalterio.iapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTestCase {
	@Test
	public void freshInstallOpensTheLoginScreen() {
		Activity screen = host.launch(LoadingActivity.class);

		assertTrue(String.valueOf(screen), screen instanceof LoginActivity);
		assertEquals("用户登录", ((TextView) screen.findViewById(R.id.bar_title)).getText().toString());
		assertNotNull(screen.findViewById(R.id.login_name));
		assertNotNull(screen.findViewById(R.id.login_pwd));
		assertNotNull(screen.findViewById(R.id.cb_remember));
	}

	@Test
	public void savedSessionOpensTheMainGridWithTheOaPassword() {
		saveSession("lisi", 601);

		Activity screen = host.launch(LoadingActivity.class);

		assertTrue(String.valueOf(screen), screen instanceof MainActivity);
		// For the session saved with id 601, getPassword(false) must yield "oa601".
		assertEquals("oa601", UserSession.getInstance().getPassword(false));
	}

	@Test
	public void sessionWithoutRememberOpensTheLoginScreen() {
		saveSession("lisi", 601);
		// Only "save-login" is overwritten after saveSession, so the rest of the session stays
		// stored and the login screen comes from that flag alone.
		android.preference.PreferenceManager.getDefaultSharedPreferences(host.app).edit()
				.putBoolean("save-login", false).commit();

		assertTrue(host.launch(LoadingActivity.class) instanceof LoginActivity);
	}
}
