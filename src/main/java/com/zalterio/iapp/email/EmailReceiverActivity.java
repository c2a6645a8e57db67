/*
 * Lists the inbox newest first. When the service binds with code 0, what 4 shows cached mails from
 * the database and starts a refresh thread. loadCurrentFolder opens the default account's inbox
 * and places curIndex after the cached mails, and loadMessages pages further back, saving each
 * message and posting it as what 1. curIndex counts list positions from the newest mail, starting
 * at 1, and is shared with folder and messageCount between the worker code and onMessage.
 */
package com.zalterio.iapp.email;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.service.ApiDatabase;
import com.zalterio.lib.DragListView;
import com.zalterio.mail.MailConfig;
import com.zalterio.mail.MailReceiver;
import com.zalterio.util.Logger;
import com.zalterio.util.ToastUtils;

import java.util.List;

import javax.mail.Folder;
import javax.mail.MessagingException;

public class EmailReceiverActivity extends TitleBarActivity {
	ListView listView;
	ItemAdapter messageAdapter;
	MailReceiver mailConnection;
	Folder folder;
	int messageCount;
	/**
	 * 1-based position counted from the newest mail; 1 means the list starts fresh.
	 */
	int curIndex = 1;
	EmailDisplayQueue loadTask = new EmailDisplayQueue(this);

	/**
	 * Each call starts another thread over the same queue object.
	 */
	void fetchRange(int from, int count) {
		loadTask.enqueue(from, count);
		new Thread(loadTask).start();
	}

	private View.OnClickListener attachmentsClickListener = new AttachmentsClickListener(
			this);

	/**
	 * Converts positions to message numbers, which the server counts from the oldest. With 50
	 * mails, from 1 and limit 20 read numbers 50 down to 31. From 41 gives end 10 and start -9,
	 * clamped to 1, so 10 mails are read.
	 */
	final void loadMessages(int from, int limit) throws MessagingException {
		if (folder == null) {
			// With no open folder, what 3 reports that the mailbox cannot be reached.
			handler.sendEmptyMessage(3);
			return;
		}
		curIndex = from;
		handler.sendEmptyMessage(-2);
		messageCount = folder.getMessageCount();
		int m_start = 1, m_end = 0;
		// A start past the oldest mail leaves nothing to load; what 2 marks the list as complete.
		if (messageCount < curIndex) {
			handler.sendEmptyMessage(2);
		} else {
			// Messages are numbered from oldest; walk from the newest down
			m_end = messageCount - from + 1;
			m_start = m_end - limit + 1;
			if (m_start < 1) {
				m_start = 1;
			}
			Logger.log(this, "[totalCount]=" + messageCount);
			Logger.log(this, "[start]=" + m_start + "--[end]=" + m_end);
			int count = 0;
			// The batch size, passed as the total so onMessage can tell which item is last.
			int current = m_end - m_start + 1;
			while (m_start <= m_end) {
				javax.mail.Message message = folder.getMessage(m_end--);
				count++;
				sendMessageItem(message, folder, count, current);
			}
		}
	}

	void startBackgroundLoad() {
		new Thread(new EmailRefreshTask(this)).start();
	}

	@Override
	public void onServiceBound(IBinder binder, int code) {
		super.onServiceBound(binder, code);
		if (code == 0) {
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 1:
			EmailMessage msg = (EmailMessage) message.obj;
			// Position 1 means a fresh first page, so the cached list is replaced instead of
			// extended.
			if (curIndex == 1) {
				messageAdapter.clear();
			}
			messageAdapter.addItem(msg);
			curIndex++;
			// arg1 equals arg2 only on the last item of a batch; only then is progress closed and
			// the list told whether older mail remains.
			if (message.arg1 == message.arg2) {
				dismissProgress();
				((DragListView) listView).setNoMoreData(curIndex > messageCount);
				((DragListView) listView).stopRefresh();
			}
			break;
		case 2:
			dismissProgress();
			((DragListView) listView).setNoMoreData(true);
			break;
		case 3:
			dismissProgress();
			ToastUtils.showToast(getBaseContext(), "无法连接邮箱，请检查邮箱设置");
			((DragListView) listView).setNoMoreData(true);
			break;
		case 4:
			// Cached mails appear at once while the refresh thread contacts the server.
			showDialog(-2);
			messageAdapter.clear();
			List list = ApiDatabase.getInstance(getApplicationContext())
					.loadReceivedEmails();
			messageAdapter.addItems(list);
			startBackgroundLoad();
			break;
		case 5:
			((DragListView) listView).stopRefresh();
			break;
		}
	}

	void sendMessageItem(javax.mail.Message message, Folder folder, int count,
			int total) {
		EmailMessage msgItem = new EmailMessage(message, folder);
		// Each message is stored before it is posted, so the cache holds every message shown.
		ApiDatabase.getInstance(getApplicationContext()).saveReceivedEmail(
				msgItem);
		Message.obtain(handler, 1, count, total, msgItem).sendToTarget();
	}

	void loadCurrentFolder(List list) throws MessagingException {
		SharedPreferences preferences = getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		String account = preferences.getString("default", null);
		if (!TextUtils.isEmpty(account)) {
			mailConnection = MailConfig.getInstance(getApplicationContext(),
					account).createMailReceiver();
			mailConnection.connect();
			folder = mailConnection.openInbox();
			if (folder == null) {
				handler.sendEmptyMessage(3);
				return;
			}
			messageCount = folder.getMessageCount();
			if (list.size() > 0) {
				EmailMessage item = (EmailMessage) list.get(list.size() - 1);
				int num = item.getMessageNumber();
				// Turns the oldest cached message number into the position after it. Position p
				// holds number messageCount - p + 1, so with 50 mails and oldest cached number 31
				// (position 20), curIndex becomes 21.
				curIndex = messageCount - num + 2;
				Logger.log(this, "[num]=" + num);
			}
			Logger.log(this, "[curIndex]=" + curIndex);
			Logger.log(this, "[totalCount]=" + messageCount);
			dismissProgress();
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	void closeConnection() {
		new Thread(new EmailDisconnectTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_email_receiver);
		ActionItem barItem = new ActionItem();
		ActionItem attachmentsItem = new ActionItem("附件")
				.setListener(attachmentsClickListener);
		initBar(barItem, new ActionItem[]{attachmentsItem});
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new EmailItemClickListener(this));
		((DragListView) listView).setOnRefreshMoreListener(new EmailListLoadListener(this));
		messageAdapter = new ItemAdapter(this, R.layout.act_email_item);
		listView.setAdapter(messageAdapter);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disconnecting runs on its own thread, started as the activity is destroyed.
		closeConnection();
	}
}
