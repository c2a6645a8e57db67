/*
 * Exercises the version check reached from the More screen. The "version" entry in the server data
 * decides the outcome: either a newer version is offered, downloaded and handed to the installer
 * (toast, notification 1, install intent, notification 2), or the no-update toast is shown.
 * moreScreen signs in and taps the eighth grid tile, and each test then clicks the row whose view
 * id is 5.
 */
package com.zalterio.iapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.zalterio.iapp.basic.MoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class UpdateTest extends AppTestCase {
	NotificationManager notifications() {
		return (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Signs in with a saved session and opens the More screen from the last tile. */
	Activity moreScreen() {
		saveSession("zhangsan", 586);
		Activity main = host.launch(LoadingActivity.class);
		GridView grid = MainGridTest.grid(main.getWindow().getDecorView());
		// The child index, the position and the id are all 7, so the grid must have its eighth
		// tile laid out as child 7.
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		host.settle();
		assertTrue(String.valueOf(host.top()), host.top() instanceof MoreActivity);
		return host.top();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		Activity more = moreScreen();
		// Clearing earlier notifications means notifications 1 and 2 read below can only come from
		// this update flow.
		notifications().cancelAll();

		more.findViewById(5).performClick();
		assertTrue(host.waitFor(() -> "最新版本：2.1".equals(ShadowToast.getTextOfLatestToast()), 10000));
		shadowOf(notifications()).getNotification(1).contentIntent.send();
		// host.external collects intents aimed at other apps; once the download ends, its first
		// entry is the install request.
		assertTrue(host.waitFor(() -> !host.external.isEmpty(), 10000));

		Intent install = host.external.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points to must equal the server's 2.1 package byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/iapp-2.1.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertEquals("下载完成，点击安装", shadowOf(shadowOf(notifications()).getNotification(2)).getContentText());
	}

	@Test
	public void sameVersionSaysThereIsNoUpdate() throws Exception {
		// server.data is shared between tests, so the version name is set to 2.0, the installed
		// one, and restored to 2.1 in finally even if the assertion fails.
		server.data.getJSONObject("version").put("verName", "2.0");
		try {
			Activity more = moreScreen();
			more.findViewById(5).performClick();
			assertTrue(host.waitFor(() -> "暂无版本更新！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		} finally {
			server.data.getJSONObject("version").put("verName", "2.1");
		}
	}
}
