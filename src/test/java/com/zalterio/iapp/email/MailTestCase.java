package com.zalterio.iapp.email;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.R;
import com.zalterio.mail.MailConfig;
import com.zalterio.server.MailServer;

import org.junit.After;
import org.junit.Before;

/** Runs the stand-in mail host beside the company server, with zhangsan signed in. */
public abstract class MailTestCase extends AppTestCase {
	protected MailServer mail;

	@Before
	public void startMail() throws Exception {
		mail = MailServer.start(server.data);
		// MailConfig keeps the last account for the process; a new test starts without one.
		MailConfig.getInstance(host.app, "").removeStoredPassword("");
		saveSession("zhangsan", 586);
	}

	@After
	public void stopMail() {
		mail.stop();
	}

	/** The mail home, reached as the grid's mail tile and the help gate's button reach it. */
	protected Activity home() {
		Activity help = host.launch(new Intent(host.app, EmailHelpActivity.class)
				.putExtra("bar-title-id", R.string.email_title));
		help.findViewById(R.id.email_to).performClick();
		host.settle();
		return host.top();
	}

	/** Sets the account as the settings screen keeps it. */
	protected void setAccount(String address, String password) {
		MailConfig.getInstance(host.app, address).storePassword(password);
	}

	protected Activity tapBar(Activity screen, int item) {
		((ViewGroup) screen.findViewById(R.id.bar_right)).getChildAt(item).performClick();
		host.settle();
		return host.top();
	}
}
