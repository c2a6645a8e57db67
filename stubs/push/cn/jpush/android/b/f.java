package cn.jpush.android.b;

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
public class f {
	public static final String ACTION_RECEIVED = "cn.jpush.android.b.RECEIVED";
	public static final String ACTION_OPENED = "cn.jpush.android.b.OPENED";
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_EXTRAS = "extras";

	static boolean debug;
	static Context context;
	static int[] silence;
	static a_2 builder;
	static int latest = 5;
	static int nextId = 1;
	static final LinkedList<Integer> shown = new LinkedList<Integer>();
	public static String alias;
	public static Set tags;

	static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("push-stand-in", 0);
	}

	static NotificationManager manager(Context ctx) {
		return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** setDebugMode */
	public static void a(boolean on) {
		debug = on;
	}

	/** init */
	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** setSilenceTime: no sound or vibration from startHour:startMinute to endHour:endMinute. */
	public static void a(Context ctx, int startHour, int startMinute, int endHour, int endMinute) {
		silence = new int[] { startHour * 60 + startMinute, endHour * 60 + endMinute };
	}

	/** setDefaultPushNotificationBuilder */
	public static void a(a_2 b) {
		builder = b;
	}

	/** setLatestNotificationNumber: older notifications are cleared past this number. */
	public static void a(Context ctx, int number) {
		latest = number;
	}

	/** setAliasAndTags: the callback gets 0 (success) with what was set. */
	public static void a(Context ctx, String newAlias, Set newTags, h callback) {
		alias = newAlias;
		tags = newTags;
		if (callback != null) {
			callback.a(0, newAlias, newTags);
		}
	}

	/** isPushStopped */
	public static boolean d(Context ctx) {
		return prefs(ctx).getBoolean("stopped", false);
	}

	/** resumePush */
	public static void b(Context ctx) {
		prefs(ctx).edit().putBoolean("stopped", false).commit();
	}

	/** stopPush */
	public static void c(Context ctx) {
		prefs(ctx).edit().putBoolean("stopped", true).commit();
	}

	/** clearNotificationById */
	public static void b(Context ctx, int id) {
		manager(ctx).cancel(id);
		shown.remove(Integer.valueOf(id));
	}

	/** clearAllNotifications */
	public static void e(Context ctx) {
		while (!shown.isEmpty()) {
			b(ctx, shown.getFirst());
		}
	}

	/** clearLocalNotifications: this stand-in schedules no local notifications. */
	public static void h(Context ctx) {
	}

	/** onResume: the SDK's usage statistics, which the stand-in does not keep. */
	public static void f(Context ctx) {
	}

	/** onPause: see {@link #f(Context)}. */
	public static void g(Context ctx) {
	}

	/**
	 * Delivers a push message as the cloud would: nothing while push is stopped, else a
	 * notification built as set by {@link #a(a_2)} and the "received" broadcast to the app.
	 * Returns the notification id, or 0 when nothing was delivered.
	 */
	public static int deliver(Context ctx, String message, String extras) {
		if (d(ctx)) {
			return 0;
		}
		int id = nextId++;
		Intent opened = broadcast(ctx, ACTION_OPENED, id, message, extras);
		Notification.Builder nb = new Notification.Builder(ctx)
				.setContentTitle(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()))
				.setContentText(message)
				.setContentIntent(PendingIntent.getBroadcast(ctx, id, opened, PendingIntent.FLAG_UPDATE_CURRENT));
		if (builder != null) {
			nb.setSmallIcon(builder.c);
			if (!silent()) {
				nb.setDefaults(builder.a);
			}
		}
		Notification n = nb.build();
		if (builder != null) {
			n.flags |= builder.b;
		}
		manager(ctx).notify(id, n);
		shown.add(id);
		while (shown.size() > latest) {
			b(ctx, shown.getFirst());
		}
		ctx.sendBroadcast(broadcast(ctx, ACTION_RECEIVED, id, message, extras));
		return id;
	}

	static Intent broadcast(Context ctx, String action, int id, String message, String extras) {
		Intent intent = new Intent(action);
		intent.setPackage(ctx.getPackageName());
		intent.putExtra(EXTRA_ID, id);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_EXTRAS, extras);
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
