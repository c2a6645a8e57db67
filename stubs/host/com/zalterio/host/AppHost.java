package com.zalterio.host;

import android.app.Activity;
import android.widget.EditText;

import com.zalterio.iapp.LoadingActivity;
import com.zalterio.iapp.LoginActivity;
import com.zalterio.iapp.R;
import com.zalterio.server.CompanyServer;
import com.zalterio.server.MailServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: runs the stand-in company server, the stand-in mail host and the app in its
 * host, from the launcher activity down the app's own path, and draws each screen it reaches to
 * target/screens. With -Dstart.user and -Dstart.pwd it signs in on the login screen, then starts
 * the app a second time, as a user would, with the saved session. The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	Host host;
	Object lastToast;

	@Test
	public void start() throws Exception {
		CompanyServer server = CompanyServer.start(true);
		MailServer mail = MailServer.start(server.data);
		try {
			host = new Host();
			Activity screen = show(host.launch(LoadingActivity.class));
			String user = System.getProperty("start.user");
			if (screen instanceof LoginActivity && user != null) {
				Activity login = screen;
				((EditText) login.findViewById(R.id.login_name)).setText(user);
				((EditText) login.findViewById(R.id.login_pwd)).setText(System.getProperty("start.pwd", ""));
				login.findViewById(R.id.login).performClick();
				host.waitFor(() -> host.top() != login || ShadowToast.getLatestToast() != null, 10000);
				host.settle();
				report();
				screen = show(host.top());
				if (screen != null && !(screen instanceof LoginActivity)) {
					System.out.println("[start] second start, with the saved session");
					show(host.launch(LoadingActivity.class));
				}
			}
		} finally {
			mail.stop();
			server.stop();
		}
	}

	Activity show(Activity screen) throws Exception {
		if (screen != null) {
			System.out.println("[start] screen " + screen.getClass().getSimpleName() + " -> "
					+ host.screenshot(screen.getClass().getSimpleName()));
		}
		report();
		return screen;
	}

	/** Prints a message the app showed since the last report. */
	void report() {
		if (ShadowToast.getLatestToast() != lastToast) {
			lastToast = ShadowToast.getLatestToast();
			System.out.println("[start] message: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
