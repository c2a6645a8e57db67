package cn.jpush.android.b;

import java.util.Set;

/**
 * Stand-in for the push SDK's alias-and-tags callback (the SDK itself cannot be had here).
 */
public interface h {
	void a(int code, String alias, Set tags);
}
