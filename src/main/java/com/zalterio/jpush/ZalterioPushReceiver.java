package com.zalterio.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.HrCollaborativeActivity;
import com.zalterio.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push SDK's broadcasts. A new message counts as unread on the first grid tile (the
 * HR collaborative list); opening it shows that list on the page the message names.
 */
public class ZalterioPushReceiver extends BroadcastReceiver {
	/** Id of the last push notification, so the grid and logout can clear it. */
	public static int notificationId;

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log(this, intent.getAction());
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
			SharedPreferences prefs = context.getSharedPreferences("com.zalterio.iapp.MESSAGE_CHANGE_ACTION", Context.MODE_PRIVATE);
			int num = prefs.getInt("message-num0", 0) + 1;
			prefs.edit().putInt("message-num0", num).commit();
			Intent change = new Intent("com.zalterio.iapp.MESSAGE_CHANGE_ACTION");
			change.putExtra("message-index", 0);
			change.putExtra("message-num", num);
			context.sendBroadcast(change);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent open = new Intent(context, HrCollaborativeActivity.class);
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			open.putExtra("bar-title-id", R.string.hr_group);
			open.putExtra("launcher-page", launcherPage(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
			context.startActivity(open);
		}
	}

	/** The page the message's extras name ("launcher-page", 0 to 3); the first page otherwise. */
	static int launcherPage(String extras) {
		try {
			return extras == null ? 0 : new JSONObject(extras).optInt("launcher-page");
		} catch (JSONException e) {
			return 0;
		}
	}
}
