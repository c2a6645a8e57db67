/*
 * Runs the mail feature end to end against the mail server that MailTestCase exposes as mail. It
 * covers the help gate, the mail home's rows and bar items, and account settings with a connection
 * check and encrypted password storage. It also covers inbox paging and caching, message detail
 * with an attachment, the attachment explorer, composing and the sent list. Most tests call
 * setAccount, open home() and move through screens by row view ids and tapBar. ApiDatabase keeps
 * received and sent mail between screens, so a test that needs an empty inbox clears it first.
 */
package com.zalterio.iapp.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.zalterio.iapp.ExplorerActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.service.ApiDatabase;
import com.zalterio.lib.DragListView;
import com.zalterio.mail.MailReceiver;
import com.zalterio.mail.MailSender;
import com.zalterio.util.AppInitializer;
import com.zalterio.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

public class MailTest extends MailTestCase {
	static final String ME = "zhangsan@corp.example";

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String subject(EmailReceiverActivity inbox, int row) {
		// Reads the subject at an adapter position; position 0 holds the newest message.
		return ((EmailMessage) inbox.messageAdapter.getItem(row)).getSubject();
	}

	/** Opens the inbox from the mail home and lets it connect. */
	EmailReceiverActivity inbox(Activity home) {
		home.findViewById(0).performClick();
		host.settle();
		return (EmailReceiverActivity) host.top();
	}

	void tapFooter(ListView list) {
		// The list has header and footer views, so its adapter is a HeaderViewListAdapter whose
		// last position is the footer that loads more messages.
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		rows.getView(rows.getCount() - 1, null, list).performClick();
	}

	@Test
	public void helpGateKeepsTheTipAndOpensTheMailHome() {
		Intent fromGrid = new Intent(host.app, EmailHelpActivity.class).putExtra("bar-title-id", R.string.email_title);
		Activity help = host.launch(fromGrid);
		assertEquals("file:///android_asset/emailHelp.html",
				shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());

		// Clicking the tip row checks its box; that choice is stored as "tip-setting" when the
		// mail home is opened.
		help.findViewById(R.id.tip_layout).performClick();
		assertTrue(((CheckBox) help.findViewById(R.id.tip)).isChecked());
		help.findViewById(R.id.email_to).performClick();
		host.settle();
		assertTrue(host.top() instanceof EmailMainActivity);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("tip-setting", false));

		// With the tip stored, the same intent from the grid skips help and lands on the mail
		// home, which keeps the title passed in.
		Activity again = host.launch(fromGrid);
		assertTrue(again instanceof EmailMainActivity);
		assertEquals(host.app.getString(R.string.email_title), text(again, R.id.bar_title));
	}

	@Test
	public void mailHomeRowsAndBarItemsOpenTheirScreens() {
		setAccount(ME, "zs123456");
		Activity home = home();
		ViewGroup bar = (ViewGroup) home.findViewById(R.id.bar_right);
		assertEquals("写邮件", ((TextView) bar.getChildAt(0)).getText().toString());
		assertEquals("设置", ((TextView) bar.getChildAt(1)).getText().toString());

		Class<?>[] opens = { EmailReceiverActivity.class, EmailSendActivity.class };
		String[] rows = { "收件箱", "已发送" };
		for (int i = 0; i < rows.length; i++) {
			// Views 0 and 1 sit inside the rows, so each row's title is read through the clicked
			// view's parent.
			assertEquals(rows[i], ((TextView) ((View) home.findViewById(i).getParent()).findViewById(R.id.title)).getText());
			home.findViewById(i).performClick();
			host.settle();
			assertEquals(opens[i], host.top().getClass());
			assertEquals(rows[i], text(host.top(), R.id.bar_title));
			// Each opened screen is finished so the next click starts from the mail home.
			host.top().finish();
			host.settle();
		}
		assertEquals(EmailEidtorActivity.class, tapBar(home, 0).getClass());
		host.top().finish();
		host.settle();
		assertEquals(EmailSettingActivity.class, tapBar(home, 1).getClass());
	}

	@Test
	public void settingsTestTheOwnAddressAndKeepThePasswordEncryptedUntilDeleted() throws Exception {
		Activity home = home();
		EmailSettingActivity settings = (EmailSettingActivity) tapBar(home, 1);
		EditText address = (EditText) settings.editors.get("name");
		// The address field fills in on its own after the screen opens, so the test waits for it
		// before typing the password.
		assertTrue(host.waitFor(() -> ME.equals(address.getText().toString()), 5000));
		((EditText) settings.editors.get("password")).setText("zs123456");
		tapBar(settings, 0);
		// Saving runs both server checks and returns to the mail home only when they succeed.
		assertTrue(host.waitFor(() -> host.top() == home, 10000));

		assertTrue(ShadowToast.showedToast("发送服务验证成功"));
		assertTrue(ShadowToast.showedToast("收件服务验证成功"));
		// The hosts the check used are the ones the settings handed MailConfig.
		assertEquals("smtp.corp.example", System.getProperty("mail.smtp.host"));
		assertEquals("995", System.getProperty("mail.pop3.port"));
		// The password file is named by the hex MD5 of the address, and its raw bytes, read as
		// ISO-8859-1, must not contain the password as plain text.
		File stored = new File(host.app.getFilesDir(), AppInitializer.bytesToHex(AppInitializer.md5(ME)));
		assertFalse(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.ISO_8859_1).contains("zs123456"));

		EmailSettingActivity again = (EmailSettingActivity) tapBar(home, 1);
		// Once an account exists, the address can no longer be edited and the bar item turns into
		// delete.
		assertFalse(((EditText) again.editors.get("name")).isEnabled());
		assertEquals("删除", ((TextView) ((ViewGroup) again.findViewById(R.id.bar_right)).getChildAt(0)).getText());
		tapBar(again, 0);
		// Deleting removes the "default" entry from the "setting" preferences and deletes the
		// password file.
		assertNull(host.app.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("default", null));
		assertFalse(stored.exists());
	}

	@Test
	public void inboxShowsTheNewestFifteenAtATimeAndKeepsThem() {
		// Sixteen messages, numbered 1 to 16, are one more than a page of 15.
		for (int i = 1; i <= 16; i++) {
			GreenMailUtil.sendTextEmail(ME, "lisi@corp.example", "第" + i + "封", "正文", mail.getSmtp().getServerSetup());
		}
		setAccount(ME, "zs123456");
		Activity home = home();
		EmailReceiverActivity inbox = inbox(home);
		DragListView list = (DragListView) inbox.findViewById(R.id.list_view);

		long now = SystemClock.uptimeMillis();
		// A drag down at x 100 from y 10 to 600 is what makes the DragListView fetch the first
		// page.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
		}
		assertTrue(host.waitFor(() -> inbox.messageAdapter.getCount() == 15, 10000));
		// Newest first: position 0 holds message 16, and position 14, the fifteenth, holds message
		// 2.
		assertEquals("第16封", subject(inbox, 0));
		assertEquals("第2封", subject(inbox, 14));

		// The footer fetches the next page, which holds only message 1.
		tapFooter(list);
		assertTrue(host.waitFor(() -> inbox.messageAdapter.getCount() == 16, 10000));
		assertEquals("第1封", subject(inbox, 15));

		inbox.finish();
		host.settle();
		// With the server stopped, a reopened inbox still shows message 16 first, so the list
		// comes from what was stored.
		mail.stop();
		assertEquals("第16封", subject(inbox(home), 0));
	}

	@Test
	public void detailShowsTheMessageAndSavesItsAttachment() throws Exception {
		File photo = new File("stubs/server/data/601.png");
		// A message with an HTML body and 601.png attached is sent from another account directly
		// through MailSender, with SSL off.
		assertTrue(new MailSender(false, "smtp.mailhost.example", "25", "lisi@corp.example", "ls123456")
				.sendMail(ME, null, "照片", "<p>请看<b>照片</b></p>", new String[] { photo.getPath() }));
		setAccount(ME, "zs123456");
		EmailReceiverActivity inbox = inbox(home());
		ListView list = inbox.listView;
		// The footer tap loads the single message into the empty inbox.
		tapFooter(list);
		assertTrue(host.waitFor(() -> inbox.messageAdapter.getCount() == 1, 10000));

		// Position 1 is the first message, after the header at position 0.
		list.performItemClick(list.getChildAt(1), 1, 0);
		host.settle();
		Activity detail = host.top();
		assertTrue(host.waitFor(() -> text(detail, R.id.attachment).contains("<<601.png>>"), 10000));
		assertEquals("照片", text(detail, R.id.subject));
		assertTrue(text(detail, R.id.senter).contains("lisi@corp.example"));
		assertTrue(text(detail, R.id.receiver).contains(ME));
		// The size text is digits followed by B or KB.
		assertTrue(text(detail, R.id.size).matches("\\d+(B|KB)"));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data
				.contains("<b>照片</b>"));
		// JavaScript stays off in the view that renders the mail body.
		assertFalse(((WebView) detail.findViewById(R.id.web_content)).getSettings().getJavaScriptEnabled());
		// Opening the detail saves the attachment into the email folder under its own name, byte
		// for byte.
		assertArrayEquals(Files.readAllBytes(photo.toPath()),
				Files.readAllBytes(new File(AppUtils.getEmailDir(), "601.png").toPath()));
	}

	@Test
	public void aMailWithoutSenderRecipientOrCharsetIsListedAndShown() throws Exception {
		// The raw message has only a subject and a text/plain type with no charset, and it goes
		// straight into the mailbox without passing through SMTP.
		mail.getUserManager().getUserByEmail(ME).deliver(new MimeMessage(null, new ByteArrayInputStream(
				"Subject: Notice\r\nContent-Type: text/plain\r\n\r\nMeeting at ten.\r\n".getBytes())));
		ApiDatabase.getInstance(host.app).clearReceivedEmails(); // rows an earlier test kept
		setAccount(ME, "zs123456");
		EmailReceiverActivity inbox = inbox(home());
		ListView list = inbox.listView;
		tapFooter(list);
		assertTrue(host.waitFor(() -> inbox.messageAdapter.getCount() == 1, 10000));
		assertEquals("Notice", subject(inbox, 0));

		list.performItemClick(list.getChildAt(1), 1, 0);
		host.settle();
		Activity detail = host.top();
		// The body must still be decoded and shown in the content view.
		assertTrue(host.waitFor(() -> text(detail, R.id.content).contains("Meeting at ten."), 10000));
	}

	@Test
	public void sslConnectionsDoNotLogInInPlainText() {
		// The stand-in's ports are plain, so a connection set to SSL must fail there.
		assertFalse(new MailReceiver(true, "pop3.mailhost.example", "995", ME, "zs123456").connect());
		assertFalse(new MailSender(true, "smtp.mailhost.example", "25", ME, "zs123456").connect());
	}

	@Test
	public void explorerListsTheMailFolderWithCheckBoxes() throws Exception {
		// Two files placed in the email folder give the explorer something to list.
		Files.write(new File(AppUtils.getEmailDir(), "周报.doc").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(AppUtils.getEmailDir(), "月报.xls").toPath(), new byte[] { 4 });
		setAccount(ME, "zs123456");
		Activity explorer = tapBar(inbox(home()), 0);
		assertEquals(ExplorerActivity.class, explorer.getClass());
		ListView list = (ListView) explorer.findViewById(R.id.list_view);
		assertTrue(host.waitFor(() -> list.getAdapter().getCount() > 0, 5000));

		boolean listed = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			listed |= "周报.doc".equals(((TextView) row.findViewById(R.id.item_text)).getText().toString())
					&& row.findViewById(R.id.item_check) instanceof CheckBox;
		}
		assertTrue(listed);
		// The title shows the number of listed files in parentheses.
		assertEquals(String.format("所有附件(%d)", list.getAdapter().getCount()), text(explorer, R.id.bar_title));

		// A checked row reused for another file leaves the check with its own file.
		View row = list.getAdapter().getView(0, null, list);
		((CheckBox) row.findViewById(R.id.item_check)).setChecked(true);
		// The same view is bound to position 1 and then back to 0; the check state has to follow
		// the position, not the view.
		list.getAdapter().getView(1, row, list);
		assertTrue(((CheckBox) list.getAdapter().getView(0, row, list).findViewById(R.id.item_check)).isChecked());
	}

	@Test
	public void explorerWhoseFolderCannotBeListedShowsNone() throws Exception {
		File dir = new File(AppUtils.getEmailDir());
		// A plain file replaces the folder under the same name, so listing it fails and the
		// explorer must show a count of 0.
		assertTrue(dir.delete() && dir.createNewFile());
		Activity explorer = host.launch(new Intent(host.app, ExplorerActivity.class).putExtra("bar-title-str", "所有附件"));
		assertTrue(host.waitFor(() -> "所有附件(0)".equals(text(explorer, R.id.bar_title)), 5000));
		// Deleting the plain file keeps it from getting in the way of the tests that follow.
		dir.delete();
	}

	@Test
	public void composeSendsHtmlThatArrivesAndKeepsACopy() throws Exception {
		setAccount(ME, "zs123456");
		EmailEidtorActivity editor = (EmailEidtorActivity) tapBar(home(), 0);
		editor.receiverEdit.requestFocus();
		editor.receiverEdit.setText("lisi@corp.example");
		editor.subjectEdit.requestFocus();
		editor.subjectEdit.setText("周报");
		editor.contentEdit.setText("本周完成了邮件模块。");
		View send = ((ViewGroup) editor.findViewById(R.id.bar_right)).getChildAt(0);
		send.performClick(); // a quick double tap sends once
		send.performClick();
		assertTrue(host.waitFor(() -> editor.isFinishing(), 10000));
		assertTrue(ShadowToast.showedToast("发送成功"));
		// A 2-second wait for a second message returning false shows the double tap sent only
		// once.
		assertFalse(mail.waitForIncomingEmail(2000, 2));
		// Exactly one copy is kept locally as sent.
		assertEquals(1, ApiDatabase.getInstance(host.app).loadSentEmails().size());

		MimeMessage[] arrived = mail.getReceivedMessages();
		assertEquals(1, arrived.length);
		assertEquals("lisi@corp.example", arrived[0].getAllRecipients()[0].toString());
		assertEquals(ME, arrived[0].getFrom()[0].toString());
		assertEquals("周报", arrived[0].getSubject());
		javax.mail.BodyPart body = ((Multipart) arrived[0].getContent()).getBodyPart(0);
		// The body travels as the first part of a multipart message with an HTML type; turning it
		// back into text must keep the typed sentence.
		assertTrue(body.getContentType().startsWith("text/html"));
		assertTrue(Html.fromHtml((String) body.getContent()).toString().contains("本周完成了邮件模块。"));
		EmailMessage copy = (EmailMessage) ApiDatabase.getInstance(host.app).loadSentEmails().get(0);
		assertEquals("周报", copy.getSubject());
	}

	@Test
	public void sentListShowsTheSentRowsAndOpensANewMail() {
		EmailMessage sent = new EmailMessage();
		// The row is saved straight into the database, so the sent list shows it without any mail
		// having been sent.
		sent.setSenderName("wangwu@corp.example,");
		sent.setAddress("wangwu@corp.example,");
		sent.setSubject("月报");
		sent.setSentDate(new Date());
		sent.setUid("<p>月报</p>");
		ApiDatabase.getInstance(host.app).saveSentEmail(sent);
		setAccount(ME, "zs123456");
		Activity home = home();
		home.findViewById(1).performClick();
		host.settle();

		EmailSendActivity list = (EmailSendActivity) host.top();
		assertEquals("月报", ((EmailMessage) list.messageAdapter.getItem(0)).getSubject());
		// Bar item 0 of the sent list opens a new mail editor.
		assertEquals(EmailEidtorActivity.class, tapBar(list, 0).getClass());
	}
}
