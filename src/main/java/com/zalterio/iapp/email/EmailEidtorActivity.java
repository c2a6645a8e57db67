/*
 * Composes a mail. The recipient field shows addresses as image spans built from <img
 * src="address"> tags, and htmlToText turns them back into comma-separated text. onResume rereads
 * the default account and, when none is set, posts what 2 so onMessage opens the account settings
 * screen. what 1 shows a toast and, when arg1 is 1, closes the editor.
 */
package com.zalterio.iapp.email;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.mail.MailSender;
import com.zalterio.util.Logger;
import com.zalterio.util.ToastUtils;

public class EmailEidtorActivity extends TitleBarActivity {
	EditText subjectEdit;
	EditText receiverEdit;
	EditText contentEdit;
	String currentAccount;
	MailSender mailSender;

	final String imgPrefix = "<img src=\"";
	final String imgSuffix = "\">";
	/**
	 * Each recipient badge is written as <img src="ADDRESS">, followed by a comma that separates
	 * it from the next.
	 */
	final String imgFormat = imgPrefix + "%s"+ imgSuffix +",";
	
	
	Html.TagHandler tagHandler = new HtmlTagLogger(this);
	Html.ImageGetter imageGetter = new HtmlImageGetter(this);

	String htmlToText(Editable content) {
		String html = Html.toHtml(content);
		Logger.log(this, "[old-1]=" + html);
		html = html.replace(imgPrefix, "");
		// Only the suffix of a badge: the paragraph tag before it also ends in a quote and '>'.
		html = html.replace(imgSuffix + ",", ",");
		Logger.log(this, "[old-2]=" + html);
		
		CharSequence str = Html.fromHtml(html);
		html = str.toString();
		Logger.log(this, "[old-3]=" + html);
		
		return html;
	}

	boolean sending = false;

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 1:
			String toastText = (String) message.obj;
			ToastUtils.showSimpleToast(getBaseContext(), toastText);
			if (message.arg1 == 1) {
				finish();
			}
			break;
		case 2:
			// While the flag is set, repeated what 2 posts do not stack several settings screens.
			if(!settingsOpened){
				settingsOpened = true;
				Intent intent = new Intent(getBaseContext(), EmailSettingActivity.class);
				intent.putExtra("bar-title-str", "邮箱账号设置");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		}
	}

	private View.OnClickListener sendListener = new SendClickListener(this);

	 boolean settingsOpened = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_email_editor);
		ActionItem leftItem = new ActionItem();
		ActionItem rightItem = new ActionItem("发送").setListener(sendListener);
		initBar(leftItem, new ActionItem[]{rightItem});
		subjectEdit =  (EditText)findViewById(R.id.email_title);
		receiverEdit = (EditText)findViewById(R.id.email_receiver);
		contentEdit = (EditText)findViewById(R.id.email_content);
		receiverEdit.setOnFocusChangeListener(new RecipientFocusListener(this));
		
		String receiver = getIntent().getStringExtra("email-receiver");
		if(!TextUtils.isEmpty(receiver)){
			// A receiver passed in the intent starts out as a single badge, rendered through
			// imageGetter and tagHandler.
			receiverEdit.setText(Html.fromHtml(String.format(imgFormat, receiver), imageGetter,tagHandler));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
		// Read on every resume, so an account chosen in settings is picked up on return.
		currentAccount =preferences.getString("default", null);
		if(TextUtils.isEmpty(currentAccount)){
			Message.obtain(handler, 2).sendToTarget();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	
}
