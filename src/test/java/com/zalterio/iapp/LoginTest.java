/*
 * Signs in through the login screen against the company server started by AppTestCase. The
 * successful case checks the toast, the saved session preferences, the stored password, the push
 * alias and tags, and the saved photo path. Other tests cover a password full of query characters,
 * a wrong password and a blank name, where the server's message must appear as a toast and the
 * login screen must stay on top.
 */
package com.zalterio.iapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class LoginTest extends AppTestCase {
	@Test
	public void knownUserSignsInAndReachesTheMainGrid() {
		Activity login = host.launch(LoadingActivity.class);
		signIn(login, "zhangsan", "zs123456");

		// The sign-in completes asynchronously, so each check polls for up to 10 seconds.
		assertTrue(host.waitFor(() -> host.top() instanceof MainActivity, 10000));
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
		assertEquals("zhangsan", prefs.getString("name", null));
		assertEquals(586, prefs.getInt("employeeId", 0));
		assertTrue(prefs.getBoolean("save-login", false));
		assertEquals("oa586", UserSession.getInstance().getPassword(false));
		assertEquals("zhangsan", cn.jpush.android.api.JPushInterface.alias);
		// The push SDK must get the user name as its alias and exactly one tag, "10".
		assertEquals(Collections.singleton("10"), cn.jpush.android.api.JPushInterface.tags);
		assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(host.app));
		// The photo path may be saved after the main screen appears, so it has its own wait.
		assertTrue(host.waitFor(() -> prefs.getString("photo-path", "").endsWith("586.png"), 10000));
	}

	@Test
	public void passwordWithQueryCharactersSignsIn() throws Exception {
		// The server is shared by every test in the class, so the changed password is restored in
		// finally even if the test fails.
		server.data.getJSONArray("employees").getJSONObject(0).put("password", "a&b+c #d");
		try {
			// Uses &, +, space and #, characters with special meaning in a URL query.
			signIn(host.launch(LoadingActivity.class), "zhangsan", "a&b+c #d");
			assertTrue(host.waitFor(() -> host.top() instanceof MainActivity, 10000));
		} finally {
			server.data.getJSONArray("employees").getJSONObject(0).put("password", "zs123456");
		}
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		Activity login = host.launch(LoadingActivity.class);
		signIn(login, "zhangsan", "wrong");

		// Waits for any toast to appear before comparing its text, because the reply arrives
		// asynchronously.
		assertTrue(host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000));
		host.settle();
		assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof LoginActivity);
	}

	@Test
	public void emptyNameIsAnUnknownUser() {
		Activity login = host.launch(LoadingActivity.class);
		// A name of spaces with an empty password must get the server's unknown-user message.
		signIn(login, "  ", "");

		assertTrue(host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000));
		assertEquals("用户不存在！", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof LoginActivity);
	}
}
