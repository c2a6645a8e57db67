/*
 * Delivers push messages through the push library's deliver hook and checks what the app does with
 * them. A per-tile count is kept under "message-num0" in the
 * "com.zalterio.iapp.MESSAGE_CHANGE_ACTION" preferences file and shown as the badge number on the
 * first grid tile. A notification's content intent opens the page named in the message's JSON.
 * Tapping the tile or logging out clears all of it again. Both tests save a session first, so
 * LoadingActivity reaches the main grid before any message arrives.
 */
package com.zalterio.iapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import com.zalterio.iapp.base.GridAdapter;
import com.zalterio.iapp.hr.HrCollaborativeActivity;
import com.zalterio.jpush.ZalterioPushReceiver;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

public class PushTest extends AppTestCase {
	NotificationManager notifications() {
		return (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	SharedPreferences counts() {
		return host.app.getSharedPreferences("com.zalterio.iapp.MESSAGE_CHANGE_ACTION", Context.MODE_PRIVATE);
	}

	@Test
	public void messageBadgesTheFirstTileOpensItsPageAndTheTileClearsIt() throws Exception {
		saveSession("lisi", 601);
		Activity main = host.launch(LoadingActivity.class);
		GridView grid = MainGridTest.grid(main.getWindow().getDecorView());
		GridAdapter tiles = (GridAdapter) grid.getAdapter();

		int id = JPushInterface.deliver(host.app, "您有一条新的待审批", "{\"launcher-page\":2}");
		// Delivery is asynchronous; the badge on tile 0 reaching 1 shows that the receiver has
		// counted the message.
		assertTrue(host.waitFor(() -> tiles.getEntry(0).getNumber() == 1, 5000));
		assertEquals(1, counts().getInt("message-num0", 0));
		// The receiver keeps the id of the notification it posted in a static field, and that id
		// must equal the one deliver returned.
		assertEquals(id, ZalterioPushReceiver.notificationId);

		// Idling the main looper after sending the content intent lets the started activity be
		// recorded before it is read.
		shadowOf(notifications()).getNotification(id).contentIntent.send();
		shadowMainLooper().idle();
		Intent opened = shadowOf(host.app).getNextStartedActivity();
		assertEquals(HrCollaborativeActivity.class.getName(), opened.getComponent().getClassName());
		// The "launcher-page" value 2 from the push JSON reaches the opened activity unchanged.
		assertEquals(2, opened.getIntExtra("launcher-page", 0));
		assertEquals(R.string.hr_group, opened.getIntExtra("bar-title-id", 0));

		// One tap on tile 0 must reset the stored count, the badge and the notification with the
		// same id.
		MainGridTest.tap(grid, 0);
		assertEquals(0, counts().getInt("message-num0", 0));
		assertEquals(0, tiles.getEntry(0).getNumber());
		assertNull(shadowOf(notifications()).getNotification(id));
	}

	@Test
	public void logoutStopsPushAndClearsItsNotifications() {
		saveSession("lisi", 601);
		Activity main = host.launch(LoadingActivity.class);
		JPushInterface.deliver(host.app, "您有一条新的待审批", "{}");
		host.settle();
		// The photo view opens the profile screen, which holds the logout button used next.
		main.findViewById(R.id.photo).performClick();
		host.settle();

		host.top().findViewById(R.id.logout).performClick();
		host.settle();

		// The top activity's string form is the failure message, so a wrong screen is named in the
		// report.
		assertTrue(String.valueOf(host.top()), host.top() instanceof LoginActivity);
		assertEquals(0, shadowOf(notifications()).size());
		assertTrue(JPushInterface.isPushStopped(host.app));
		// Logging out also resets the first tile's stored count.
		assertEquals(0, counts().getInt("message-num0", 0));
	}
}
