/*
 * Builds a menu screen of new-request entries: three fixed HR entries are added in onCreate, and
 * once the network service binds, a login request is sent, and message 2 with an entry table adds
 * a second list under add_oa. Each entry row carries its index as its view id, and OA rows also
 * carry a code as their tag, for the shared click listeners to read. A child screen that returns
 * RESULT_OK also closes this screen.
 */
package com.zalterio.iapp.hr;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.util.AppConfig;
import com.zalterio.util.AppUtils;

public class HrGroupAddActivity extends TitleBarActivity {
	View.OnClickListener hrItemListener = new HrFormAddClickListener(this);
	View.OnClickListener oaItemListener = new FlowAddClickListener(this);
	public final Object[][] menuEntries = {
			{"11", "预约管理"},
			{"50", "名片申请流程"},
			{"75", "采购合同评审表"},
			{"84", "餐饮住宿招待申请"},
			{"111", "采购流程"},
			{"12", "签呈函"},
	};

	/**
	 * Signals the handler with -2, then sends the login request asynchronously; the user name and
	 * password are URL-encoded before going into the query string, and HrGroupResultHandler
	 * receives the reply.
	 */
	void requestLogin() {
		handler.sendEmptyMessage(-2);
		String password = AppUtils.urlEncode(UserSession.getInstance().getPassword(false));
		String url = String.format("padlogin.aspx?active=OARULES&UserNo=%s&sbapp=1&Password=%s",
				AppUtils.urlEncode(UserSession.getInstance().getUserName()), password);
		BaseRequest request = new HrGroupTask(this, AppConfig.getFileUrl(), url);
		request.setListener(new HrGroupResultHandler(this));
		netService.requestAsync(request);
	}

	public void addTextItems(int parentId, String[] items, View.OnClickListener listener) {
		LinearLayout parentView = (LinearLayout) findViewById(parentId);
		LayoutInflater inflater = this.getLayoutInflater();
		// Each row's clickable view gets its array index as id so the listener can tell rows
		// apart; the divider line is hidden on the last row.
		for (int i = 0; i < items.length; i++) {
			View itemView = inflater.inflate(R.layout.act_hrgroup_add_item, null);
			TextView textView = (TextView) itemView.findViewById(R.id.title);
			textView.setText(items[i]);
			if (i == items.length - 1) {
				itemView.findViewById(R.id.line).setVisibility(View.GONE);
			}
			View clickView = itemView.findViewById(R.id.item);
			clickView.setId(i);
			clickView.setOnClickListener(listener);
			parentView.addView(itemView);
		}
	}

	public void addEntryItems(int parentId, Object[][] items, View.OnClickListener listener) {
		LinearLayout parentView = (LinearLayout) findViewById(parentId);
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < items.length; i++) {
			Object[] item = items[i];
			// Null rows are skipped but still count toward indexes, so ids stay equal to array
			// positions; if the last row is null, the row before it keeps its divider.
			if (item == null) {
				continue;
			}

			View itemView = inflater.inflate(R.layout.act_hrgroup_add_item, null);
			TextView textView = (TextView) itemView.findViewById(R.id.title);
			textView.setText((String) item[1]);
			if (i == items.length - 1) {
				itemView.findViewById(R.id.line).setVisibility(View.GONE);
			}
			View clickView = itemView.findViewById(R.id.item);
			clickView.setId(i);
			// The first element, a code string such as "11", becomes the tag; the second element
			// is the shown label.
			clickView.setTag(item[0]);
			clickView.setOnClickListener(listener);
			parentView.addView(itemView);
		}
	}

	@Override
	public void onServiceBound(IBinder service, int reason) {
		// Only reason 0 triggers the login request.
		if (reason == 0) {
			requestLogin();
		}
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
			// Message 2 carries the entry table; a null table only ends the progress display.
			case 2:
				dismissProgress();
				if (msg.obj != null) {
					addEntryItems(R.id.add_oa, (Object[][]) msg.obj, oaItemListener);
				}
				break;
		}
	}

	/**
	 * Passes the title id as bar-title-id and uses request code 1 with a right-to-left slide
	 * animation.
	 */
	public void startActivityWithTitle(Class activityClass, int titleId) {
		Intent intent = new Intent(this, activityClass);
		intent.putExtra("bar-title-id", titleId);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child that finishes with RESULT_OK closes this menu as well, whatever its request
		// code.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hrgroup_add);
		initBar(new ActionItem(), null);

		// The order here fixes the ids 0, 1 and 2 that hrItemListener receives.
		int[] items = new int[]{
				R.string.hr_apply_leave,
				R.string.hr_apply_trip,
				R.string.hr_apply_fill,
		};

		String[] labels = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			labels[i] = getString(items[i]);
		}

		addTextItems(R.id.add_hr, labels, hrItemListener);
	}
}
