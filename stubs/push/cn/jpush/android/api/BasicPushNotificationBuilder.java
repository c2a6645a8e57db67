package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push SDK's notification builder: the icon, the Notification flags and the
 * Notification defaults that every push notification gets.
 */
public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;
	final Context context;

	public BasicPushNotificationBuilder(Context context) {
		this.context = context;
	}
}
