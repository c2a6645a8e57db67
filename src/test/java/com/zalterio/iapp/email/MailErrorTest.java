/*
 * Checks the mail screens' failure paths, using MailTestCase's home(), tapBar and setAccount. A
 * wrong password fails both server checks and keeps the settings screen. A stopped mail server
 * ends both the inbox load and a send with a message. With no account, the inbox fails and sending
 * opens the settings once, then only reports that no account is set.
 */
package com.zalterio.iapp.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MailErrorTest extends MailTestCase {
	static final String NO_CONNECTION = "无法连接邮箱，请检查邮箱设置";

	/** Opens the inbox; true when it ended its progress with the connection message. */
	boolean inboxSaysItCannotConnect(Activity home) {
		home.findViewById(0).performClick();
		// Both conditions must hold: the connection toast has been shown and the progress dialog
		// has closed, so the inbox did not stay waiting.
		return host.waitFor(() -> ShadowToast.showedToast(NO_CONNECTION), 10000)
				&& !ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void wrongPasswordSaysSoAndKeepsTheSettings() {
		// Bar item 1 of the mail home opens the settings; editors maps field keys such as "name"
		// and "password" to their input views.
		EmailSettingActivity settings = (EmailSettingActivity) tapBar(home(), 1);
		((EditText) settings.editors.get("name")).setText("zhangsan@corp.example");
		((EditText) settings.editors.get("password")).setText("wrong");
		tapBar(settings, 0);

		assertTrue(host.waitFor(() -> ShadowToast.showedToast("收件服务验证失败"), 10000));
		// The wait above covered the receive check; the send check's toast must have been shown as
		// well.
		assertTrue(ShadowToast.showedToast("发送服务验证失败"));
		host.settle();
		// A failed check leaves the settings screen on top instead of returning home.
		assertSame(settings, host.top());
	}

	@Test
	public void stoppedMailServerEndsTheInboxAndTheSendWithAMessage() {
		// The server is stopped before the account is set, so every later connection fails.
		mail.stop();
		setAccount("zhangsan@corp.example", "zs123456");
		Activity home = home();
		assertTrue(inboxSaysItCannotConnect(home));
		// The inbox is closed so that tapBar acts on the mail home again.
		host.top().finish();
		host.settle();

		EmailEidtorActivity editor = (EmailEidtorActivity) tapBar(home, 0);
		editor.receiverEdit.setText("lisi@corp.example");
		tapBar(editor, 0);
		assertTrue(host.waitFor(() -> ShadowToast.showedToast("发送失败"), 10000));
		assertFalse(editor.isFinishing());
	}

	@Test
	public void withNoAccountTheInboxSaysSoAndSendOpensTheSettingsOnce() {
		Activity home = home();
		assertTrue(inboxSaysItCannotConnect(home));
		host.top().finish();
		host.settle();

		// Without an account, bar item 0 brings up the settings, and finishing them reveals the
		// editor beneath, so the editor was started as well.
		assertEquals(EmailSettingActivity.class, tapBar(home, 0).getClass());
		host.top().finish();
		host.settle();
		EmailEidtorActivity editor = (EmailEidtorActivity) host.top();

		editor.receiverEdit.setText("lisi@corp.example");
		tapBar(editor, 0);
		// Sending again with still no account only shows the toast and stays on the editor, so the
		// settings open only once.
		assertTrue(host.waitFor(() -> ShadowToast.showedToast("邮箱未设置！"), 10000));
		assertSame(editor, host.top());
	}
}
