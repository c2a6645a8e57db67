package cn.jpush.android.api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.Set;

/**
 * Stand-in for the push SDK's entry point (the SDK and its cloud cannot be had here). It keeps the
 * SDK's local state: whether push is stopped (in prefs, as it lasts across starts), the alias and
 * tags, the silence time and the notifications it shows. {@link #deliver} plays the push cloud:
 * it shows a notification and tells the app's receiver by broadcast; tapping the notification
 * sends the "opened" broadcast.
 */
public class JPushInterface {
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	static boolean debug;
	static Context context;
	static int[] silence;
	static BasicPushNotificationBuilder builder;
	static int latest = 5;
	static int nextId = 1;
	static final LinkedList<Integer> shown = new LinkedList<Integer>();
	public static String alias;
	public static Set<String> tags;

	static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("push-stand-in", Context.MODE_PRIVATE);
	}

	static NotificationManager manager(Context ctx) {
		return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static void setDebugMode(boolean on) {
		debug = on;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** No sound or vibration from startHour:startMinute to endHour:endMinute. */
	public static void setSilenceTime(Context ctx, int startHour, int startMinute, int endHour, int endMinute) {
		silence = new int[] { startHour * 60 + startMinute, endHour * 60 + endMinute };
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder b) {
		builder = b;
	}

	/** Older notifications are cleared past this number. */
	public static void setLatestNotificationNumber(Context ctx, int number) {
		latest = number;
	}

	/** The callback gets 0 (success) with what was set. */
	public static void setAliasAndTags(Context ctx, String newAlias, Set<String> newTags, TagAliasCallback callback) {
		alias = newAlias;
		tags = newTags;
		if (callback != null) {
			callback.gotResult(0, newAlias, newTags);
		}
	}

	public static boolean isPushStopped(Context ctx) {
		return prefs(ctx).getBoolean("stopped", false);
	}

	public static void resumePush(Context ctx) {
		prefs(ctx).edit().putBoolean("stopped", false).commit();
	}

	public static void stopPush(Context ctx) {
		prefs(ctx).edit().putBoolean("stopped", true).commit();
	}

	public static void clearNotificationById(Context ctx, int id) {
		manager(ctx).cancel(id);
		shown.remove(Integer.valueOf(id));
	}

	public static void clearAllNotifications(Context ctx) {
		while (!shown.isEmpty()) {
			clearNotificationById(ctx, shown.getFirst());
		}
	}

	/** This stand-in schedules no local notifications. */
	public static void clearLocalNotifications(Context ctx) {
	}

	/** The SDK's usage statistics, which the stand-in does not keep. */
	public static void onResume(Activity activity) {
	}

	/** See {@link #onResume(Activity)}. */
	public static void onPause(Activity activity) {
	}

	/**
	 * Delivers a push message as the cloud would: nothing while push is stopped, else a
	 * notification built as set by {@link #setDefaultPushNotificationBuilder} and the "received"
	 * broadcast to the app. Returns the notification id, or 0 when nothing was delivered.
	 */
	public static int deliver(Context ctx, String message, String extras) {
		if (isPushStopped(ctx)) {
			return 0;
		}
		int id = nextId++;
		Intent opened = broadcast(ctx, ACTION_NOTIFICATION_OPENED, id, message, extras);
		Notification.Builder nb = new Notification.Builder(ctx)
				.setContentTitle(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()))
				.setContentText(message)
				.setContentIntent(PendingIntent.getBroadcast(ctx, id, opened, PendingIntent.FLAG_UPDATE_CURRENT));
		if (builder != null) {
			nb.setSmallIcon(builder.statusBarDrawable);
			if (!silent()) {
				nb.setDefaults(builder.notificationDefaults);
			}
		}
		Notification n = nb.build();
		if (builder != null) {
			n.flags |= builder.notificationFlags;
		}
		manager(ctx).notify(id, n);
		shown.add(id);
		while (shown.size() > latest) {
			clearNotificationById(ctx, shown.getFirst());
		}
		ctx.sendBroadcast(broadcast(ctx, ACTION_NOTIFICATION_RECEIVED, id, message, extras));
		return id;
	}

	static Intent broadcast(Context ctx, String action, int id, String message, String extras) {
		Intent intent = new Intent(action);
		intent.setPackage(ctx.getPackageName());
		intent.putExtra(EXTRA_NOTIFICATION_ID, id);
		intent.putExtra(EXTRA_ALERT, message);
		intent.putExtra(EXTRA_EXTRA, extras);
		return intent;
	}

	static boolean silent() {
		if (silence == null) {
			return false;
		}
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// The span may run past midnight, as 22:30 to 8:30 does.
		return silence[0] <= silence[1] ? minute >= silence[0] && minute < silence[1]
				: minute >= silence[0] || minute < silence[1];
	}
}
