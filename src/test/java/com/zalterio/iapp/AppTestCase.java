package com.zalterio.iapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.zalterio.host.Host;
import com.zalterio.server.CompanyServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the stand-in company server for a test class and gives each test the app in a fresh host,
 * with no session left over from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static CompanyServer server;
	protected Host host;

	@BeforeClass
	public static void startServer() throws Exception {
		server = CompanyServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startHost() {
		UserSession.getInstance().clearInstance();
		host = new Host();
	}

	/** Types the user and password on the login screen and taps the login button. */
	protected void signIn(Activity login, String user, String pwd) {
		((EditText) login.findViewById(R.id.login_name)).setText(user);
		((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
		login.findViewById(R.id.login).performClick();
	}

	/** Stores a session as an earlier sign-in with "remember" on leaves it. */
	protected void saveSession(String user, int employeeId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
		prefs.edit().putString("name", user).putInt("employeeId", employeeId).putBoolean("save-login", true).commit();
	}
}
