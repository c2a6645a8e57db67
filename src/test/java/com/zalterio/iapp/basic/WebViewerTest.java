/*
 * Checks the in-app web page screen. It loads the given URL behind a progress dialog that closes
 * at 100 percent. It keeps the asset link inside its WebView and hands an outside address to
 * another activity. Its back button moves back in the page history, and it finishes when page
 * script calls goback on the bridge registered as "Android".
 */
package com.zalterio.iapp.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.R;
import com.zalterio.web.WebBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WebViewerTest extends AppTestCase {
	@Test
	public void loadsWithProgressGoesBackInThePageAndClosesFromItsScript() {
		String guide = "file:///android_asset/entryGuide_1.htm";
		Activity page = host.launch(new Intent(host.app, LoadUrlDetailActivity.class).putExtra("detail-url", guide)
				.putExtra("detail-zoom", 100).putExtra("bar-title-str", "入职指南"));
		WebView web = (WebView) page.findViewById(R.id.web_view);
		assertEquals(guide, shadowOf(web).getLastLoadedUrl());
		// The latest dialog is the progress dialog shown while the page loads.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The engine's part: the page is in the history and has loaded.
		shadowOf(web).pushEntryToHistory(guide);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		host.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		String link = "file:///android_asset/entryGuide_2.htm";
		// The client is called just as the engine calls it when a link is followed; the asset link
		// loads in the same view.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		String outside = "https://www.example.org/";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside);
		// The outside address leaves the last loaded URL unchanged and instead starts an activity
		// carrying it as data.
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		assertEquals(outside, shadowOf(host.app).getNextStartedActivity().getDataString());
		// With both pages in the history, the back button returns to the guide and the screen
		// stays open.
		shadowOf(web).pushEntryToHistory(link);
		page.findViewById(R.id.web_back).performClick();
		assertEquals(guide, web.getUrl());
		assertFalse(page.isFinishing());

		((WebBridge) shadowOf(web).getJavascriptInterface("Android")).goback();
		assertTrue(page.isFinishing());
	}
}
