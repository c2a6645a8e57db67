package cn.jpush.android.b;

import android.content.Context;

/**
 * Stand-in for the push SDK's notification builder: the icon (c), the Notification flags (b)
 * and the Notification defaults (a) that every push notification gets.
 */
public class a_2 {
	public int c;
	public int b;
	public int a;
	final Context context;

	public a_2(Context context) {
		this.context = context;
	}
}
