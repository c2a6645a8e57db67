/*
 * Exercises the network service and its requests: failure replies for an unreachable host, the
 * update check that compares remote and installed versions, a multipart body with an unreadable
 * file, and the download notifications. Probe issues a GET and stores its parsed reply in a
 * volatile field that the test thread polls. The version tests change the shared server data and
 * restore it in finally, so later tests see the original values.
 */
package com.zalterio.iapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalterio.iapp.AppTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class NetServiceTest extends AppTestCase {
	/** A GET whose reply is the plain envelope. */
	static class Probe extends BaseRequest {
		/**
		 * The listener writes this field on the reply path while the test thread polls it, so
		 * volatile makes the write visible to waitFor.
		 */
		volatile ApiResponse reply;

		Probe(String baseUrl, boolean quiet) {
			super(baseUrl, "BaseService.svc/login?username=x&pwd=y");
			setQuiet(quiet);
			setListener(response -> reply = (ApiResponse) response);
		}

		@Override
		public Response parseResponse(String text) {
			return new ApiResponse(text);
		}
	}

	String notice(int id) {
		NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns the content text of the notification posted under that id, or null when none is
		// shown.
		android.app.Notification shown = shadowOf(manager).getNotification(id);
		return shown == null ? null : String.valueOf(shadowOf(shown).getContentText());
	}

	void checkForUpdate() {
		// The show extra is set so the check reports its outcome in a toast, which the tests wait
		// on.
		host.app.startService(new Intent(host.app, NetService.class).putExtra("type", "check-update").putExtra("show", true));
	}

	@Test
	public void unreachableServerGivesTheFailureReplyAndATextUnlessQuiet() {
		// The request to port 9 on the test host is expected to fail, and quiet means no toast may
		// appear.
		Probe quiet = new Probe("http://www.company.example:9/Services/", true);
		host.netService.requestAsync(quiet);
		assertTrue(host.waitFor(() -> quiet.reply != null, 10000));
		host.settle();
		// A failed connection comes back as a reply with code -1 and a fixed message, not as an
		// exception.
		assertEquals(-1, quiet.reply.getCode());
		assertEquals("服务器连接失败!", quiet.reply.getMessage());
		assertNull(ShadowToast.getLatestToast());

		Probe loud = new Probe("http://www.company.example:9/Services/", false);
		host.netService.requestAsync(loud);
		// A request that is not quiet also shows a toast, and its text differs from the reply's
		// message.
		assertTrue(host.waitFor(() -> loud.reply != null && ShadowToast.getLatestToast() != null, 10000));
		assertEquals("网络连接失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionNameThatIsNoNumberIsComparedByVersionCode() throws Exception {
		// A remote name of "2.1.0" cannot be read as a number, so the version code in the server
		// data decides; with the code from setup, an update is reported.
		server.data.getJSONObject("version").put("verName", "2.1.0");
		try {
			checkForUpdate();
			assertTrue(host.waitFor(() -> "最新版本：2.1.0".equals(ShadowToast.getTextOfLatestToast()), 10000));
			assertEquals("发现新版本：2.1.0，点击下载", notice(NetService.NOTIFY_UPDATE));

			// Lowering the remote code to 20 turns the same name into no update.
			server.data.getJSONObject("version").put("verCode", 20);
			checkForUpdate();
			assertTrue(host.waitFor(() -> "暂无版本更新！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		} finally {
			server.data.getJSONObject("version").put("verName", "2.1").put("verCode", 21);
		}
	}

	@Test
	public void minorVersionIsComparedAsAWholeNumber() throws Exception {
		// The installed name is set to 2.9, so 2.10 counts as newer only if the part after the dot
		// is read as the whole number 10 and not as a decimal fraction.
		shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).versionName = "2.9";
		server.data.getJSONObject("version").put("verName", "2.10");
		try {
			checkForUpdate();
			assertTrue(host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000));
			assertEquals("最新版本：2.10", ShadowToast.getTextOfLatestToast());
		} finally {
			server.data.getJSONObject("version").put("verName", "2.1");
		}
	}

	@Test
	public void attachmentThatCannotBeReadGoesAsAnEmptyFile() {
		MultipartRequest upload = new MultipartRequest("HRService.svc/uploadImg", new JSONObject(),
				new File[] { new File("target/no-such-photo.jpg") }) {
			@Override
			public Response parseResponse(String text) {
				return new ApiResponse(text);
			}
		};
		// The expected body is 4 bytes plus the 22-byte JSON header listing one file length of 0,
		// so 26 in all, and the missing file adds no bytes.
		assertEquals(4 + "{\"FileLengthList\":[0]}".length(), upload.getBody().length);
	}

	@Test
	public void downloadOverTwentyOneMegabytesReachesAHundredPercent() {
		// Scaling 30,000,000 by 100 gives 3,000,000,000, which is above Integer.MAX_VALUE of
		// 2,147,483,647; that is why sizes over about 21 MB are the tested case, and the
		// notification must still read complete.
		new DownloadProgressListener(host.netService).onProgress(30000000, 30000000, new File("target/big.apk"));
		assertTrue(host.waitFor(() -> "下载完成，点击安装".equals(notice(NetService.NOTIFY_DOWNLOAD)), 10000));
	}

	@Test
	public void failedDownloadIsReported() {
		// A download from a missing URL must post the failure notification and start no outside
		// intent, which is why host.external stays empty.
		host.app.startService(new Intent(host.app, NetService.class).putExtra("type", "update-download")
				.putExtra("pkg", "com.zalterio.iapp")
				.putExtra("loadUrl", "http://www.company.example:8091/apps/padoa/missing.apk"));
		assertTrue(host.waitFor(() -> "下载失败！".equals(notice(NetService.NOTIFY_DOWNLOAD)), 10000));
		assertTrue(host.external.isEmpty());
	}
}
