/*
 * Lists sent mail from the local database and offers a compose button. Each time the screen
 * resumes, it posts what 1 to the handler. onMessage then clears the adapter and reloads it from
 * the database. A mail sent from the editor therefore appears on return, and repeated resumes do
 * not list entries twice.
 */
package com.zalterio.iapp.email;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.service.ApiDatabase;

import java.util.List;

public class EmailSendActivity extends TitleBarActivity {
	ListView listView;
	ItemAdapter messageAdapter;
	boolean editable;
	private View.OnClickListener editClickListener = new SentListNewMailClickListener(this);
	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		switch (message.what) {
		case 1:
			messageAdapter.clear();
			List list = ApiDatabase.getInstance(this).loadSentEmails();
			messageAdapter.addItems(list);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_email_send);
		ActionItem leftItem = new ActionItem();
		ActionItem newMailItem = new ActionItem("写邮件")
		.setListener(editClickListener);
		initBar(leftItem, new ActionItem[]{newMailItem});
		// False when the intent carries no "editable" extra.
		editable = getIntent().getBooleanExtra("editable", false);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new EmailSendItemClickListener(this));
		messageAdapter = new ItemAdapter(this, R.layout.act_email_item);
		listView.setAdapter(messageAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessage(1);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
