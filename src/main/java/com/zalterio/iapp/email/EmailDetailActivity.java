/*
 * Shows one received mail. onCreate fills the header from the EmailMessage passed in the intent
 * and starts an EmailDetailLoader thread. loadMessage then reconnects to the default account's
 * inbox, fetches the message by its number and walks its MIME tree through loadPart and
 * loadMultipart. Body text is posted to the handler as what 3, recipients and size as what 1, and
 * saved attachment names as what 2. onMessage applies each post to the views, so widget changes
 * for the body, recipients, size and attachments are made there rather than in the loading code.
 */
package com.zalterio.iapp.email;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.mail.MailConfig;
import com.zalterio.mail.MailReceiver;
import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;

public class EmailDetailActivity extends TitleBarActivity {
	EmailMessage mailItem;
	private View.OnClickListener attachmentClickListener = new AttachmentOpenListener(
			this);

	/**
	 * Dispatches one part by its content object. A Multipart recurses, and a String is posted as
	 * body text. Anything else is read as a stream when it has no disposition and a text type;
	 * otherwise it is saved to disk under its decoded file name.
	 */
	private void loadPart(Part part) throws MessagingException, IOException {
		String disposition = part.getDisposition();
		String type = part.getContentType();
		Object content = part.getContent();
		// The full content type travels in the message data under TYPE, e.g. "text/html;
		// charset=utf-8", so onMessage can choose HTML or plain rendering.
		Bundle b = new Bundle();
		b.putString("TYPE", type);
		Logger.log(this, type);
		if (content instanceof Multipart) {
			loadMultipart((Multipart) content);
		} else if (content instanceof String) {
			Logger.log(this, "String");
			Logger.log(this, (String) content);
			// Sent as what 3 with R.id.content in both args; onMessage renders or appends the
			// text.
			Message msg = Message.obtain(handler, 3, R.id.content, R.id.content,
					content);
			msg.setData(b);
			msg.sendToTarget();
		} else {
			Logger.log(this, "===" + disposition+"\n==" + type);
			if (disposition == null) {
				// Inline text delivered as a stream is read line by line and rejoined with \n, so
				// a last line without a newline gains one.
				if(type.contains("text")){
					InputStreamReader inputStream = new InputStreamReader(
							part.getInputStream());
					BufferedReader reader = new BufferedReader(inputStream);
					String line = null;
					StringBuffer sb = new StringBuffer();
					while ((line = reader.readLine()) != null) {
						sb.append(line).append("\n");
					}
					reader.close();
					Logger.log(this, "Stream");
					Logger.log(this, sb.toString());
					Message msg = Message.obtain(handler, 3, R.id.content, R.id.content,
							sb.toString());
					msg.setData(b);
					msg.sendToTarget();
				} else {
					// Non-text parts are saved whether or not they declare a disposition.
					saveAttachment(part, javax.mail.internet.MimeUtility.decodeText(part.getFileName()));
				}
			} else {
				saveAttachment(part, javax.mail.internet.MimeUtility.decodeText(part.getFileName()));
			}
		}
	}

	/**
	 * Visits body parts in index order, so several text parts are posted in message order.
	 */
	private void loadMultipart(Multipart multipart) throws MessagingException,
			IOException {
		int count = multipart.getCount();
		for (int idx = 0; idx < count; idx++)
			loadPart(multipart.getBodyPart(idx));
	}

	/**
	 * Looks the message up by number in a freshly opened inbox of the account stored under
	 * "default" in the "setting" preferences, so the number in msg must still refer to the same
	 * mail on the server.
	 */
	void loadMessage(EmailMessage msg) throws MessagingException,
			IOException {
		handler.sendEmptyMessage(-2);
		SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
		String default_email = preferences.getString("default", null);
		MailReceiver receiver = MailConfig.getInstance(
				getApplicationContext(), default_email).createMailReceiver();
		receiver.connect();
		// Closed whatever the loading throws.
		try {
			Folder folder = receiver.openInbox();
			javax.mail.Message message = folder.getMessage(msg.getMessageNumber());
			Logger.log(this, new EmailMessage(message, folder).toString());
			Address[] addArrays = message.getRecipients(javax.mail.Message.RecipientType.TO);
			// A mail with no direct recipient (only blind copies) has none to show.
			if (addArrays == null)
				addArrays = new Address[0];
			StringBuffer buffer = new StringBuffer();
			for (Address add : addArrays) {
				if (add == null)
					continue;
				InternetAddress address = (InternetAddress) add;
				if(address.getPersonal() != null){
					buffer.append(address.getPersonal());
				}else {
					buffer.append(address.getAddress());
				}
				buffer.append("<")
				.append(address.getAddress()).append(">,");
			}
			String receiverStr = buffer.toString();
			Message.obtain(handler, 1, R.id.receiver, R.id.receiver, receiverStr).sendToTarget();
			Message.obtain(handler, 1, R.id.size, R.id.size, formatSize(message.getSize())).sendToTarget();
			// A multipart message is walked part by part; otherwise the message is itself a Part
			// and goes through loadPart directly.
			Object content = message.getContent();
			if (content instanceof Multipart) {
				loadMultipart((Multipart) content);
			} else {
				loadPart(message);
			}
		} finally {
			receiver.disconnect();
		}
		// Reached only when loading succeeds; an exception leaves after the disconnect in finally
		// and skips this call.
		dismissProgress();
	}

	/**
	 * Divides by 1024 while size is above 1024, truncating, and takes the unit from the number of
	 * divisions: 5,000,000 gives 4882 and then 4, so "4MB", while exactly 1024 stays "1024B".
	 */
	String formatSize(int size){
		int level = 0;
		while(size>(1024)){
			size = size/(1024);
			level++;
		}
		String label = "B";
		switch (level) {
		case 1:
			label = "KB";
			break;
		case 2:
			label = "MB";
			break;
		case 3:
			label = "GB";
			break;
		case 4:
			label = "TB";
			break;

		default:
			break;
		}
		return size+label;
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		switch (message.what) {
		// what 1 replaces the text of the view whose id is in arg1.
		case 1:
			int resId = message.arg1;
			String text = (String) message.obj;
			((TextView) findViewById(resId)).setText(text);
			break;
		// what 2 appends instead, so each saved attachment adds "<<name>>;" to the list.
		case 2:
			int id = message.arg1;
			String name = (String) message.obj;
			TextView tView = (TextView) findViewById(id);
			tView.setText(tView.getText() + name);
			break;
		case 3:
			String html = (String) message.obj;
			
			Bundle b = message.getData();

			String param = b.getString("TYPE");
			// Splits e.g. 'text/html; charset="UTF-8"' into the type "text/html" and the charset
			// part.
			String tmps[] = param.split(";");
			if (tmps != null && tmps.length >= 1) {
				/**
				 * type减去charset=之后的值
				 */
				String type = tmps[0].trim();
				String charset = tmps.length >= 2 ? tmps[1].trim() : "";
				// Removes the quotes around a charset value: 'charset="UTF-8"' gives quote
				// positions 8 and 14 and becomes "UTF-8"; an unquoted value is left as it is.
				int quoteStart = charset.indexOf("\"");
				int quoteEnd = charset.lastIndexOf("\"");
				if (quoteStart != -1 && quoteEnd > quoteStart) {
					charset = charset.substring(quoteStart + 1, quoteEnd).trim();
				}
				
				// HTML goes to the WebView with scripts off, and the plain TextView is hidden, so
				// plain text appended earlier stops showing once an HTML part arrives.
				if(type.contains("html")){
					WebView webView = (WebView) findViewById(R.id.web_content);
					WebSettings settings = webView.getSettings();
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
					settings.setLoadWithOverviewMode(true);
					settings.setJavaScriptEnabled(false);
					settings.setSupportZoom(true);
					settings.setBuiltInZoomControls(true);
					settings.setUseWideViewPort(true);
					// Loaded with a null base URL and utf-8 encoding, using the part's type as the
					// MIME type.
					webView.loadDataWithBaseURL(null, html, type, "utf-8", null);
					((TextView) findViewById(R.id.content)).setVisibility(View.GONE);
				} else {
					TextView tv = (TextView) findViewById(R.id.content);
					// Plain parts are appended rather than set, so several text parts add up.
					tv.setText(tv.getText() + html);
				}
			}

			break;
		}
	}

	/**
	 * Writes the part's stream into the email folder under fileName, then appends "<<fileName>>;"
	 * to the attachment view through what 2.
	 */
	void saveAttachment(Part part, String fileName) {
		try {
			InputStream is = part.getInputStream();
			String folder = AppUtils.getEmailDir();
			File file = new File(folder + "/" + fileName);
			// A file already on disk is not written again, but its name is still listed.
			if(file.exists()){
				is.close();
				Message.obtain(handler, 2,
						R.id.attachment, R.id.attachment,
						"<<" + fileName + ">>;").sendToTarget();
				return;
			}
			int index = fileName.lastIndexOf(".");
			String baseName = fileName;
			String suffix = "";
			if(index != -1){
				baseName = fileName.substring(0, index);
				suffix = fileName.substring(index);
			}
			int i = 0;
			while(file.exists()){
				file = new File(file.getParentFile(), baseName+"("+i+")"+suffix);
				i++;
			}
			// Refuses names that resolve outside the email folder, such as "../x", before anything
			// is written.
			if (!isInsideDir(new File(folder + "/"), file)) {
				is.close();
				throw new IOException("Invalid attachment file name: " + fileName);
			}
			FileOutputStream outputStream = new FileOutputStream(file);
			// Both streams are closed even when a read or write throws.
			try {
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}
				outputStream.flush();
			} finally {
				is.close();
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		// Reached after a write or a caught failure alike, so the name is listed in both cases.
		Message.obtain(handler, 2, R.id.attachment, R.id.attachment,
				"<<" + fileName + ">>;").sendToTarget();
	}

	/**
	 * Compares canonical paths and adds a trailing separator, so "/mail" does not count as
	 * containing "/mail2/a".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Uses only the intent's EmailMessage, so the header shows before the loader thread has
	 * fetched anything.
	 */
	void showHeader(EmailMessage msg) {
		((TextView) findViewById(R.id.subject)).setText(msg.getSubject());
		((TextView) findViewById(R.id.date)).setText(msg
				.formatSentDate("yyyy-MM-dd (EEEE)HH:mm"));
		((TextView) findViewById(R.id.senter)).setText(msg.getSenderName()
				+  "<" + msg.getAddress()
				+ ">");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_email_detail);
		ActionItem barItem = new ActionItem();
		initBar(barItem, null);
		mailItem = (EmailMessage) getIntent().getSerializableExtra("item");
		showHeader(mailItem);
		// Body, recipients and size are fetched on this separate thread, not on the thread running
		// onCreate.
		new Thread(new EmailDetailLoader(this)).start();
		findViewById(R.id.att_layout).setOnClickListener(
				attachmentClickListener);
	}
}
