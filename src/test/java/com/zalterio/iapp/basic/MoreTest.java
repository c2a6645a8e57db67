/*
 * Checks the rows of the More screen, found by view ids 1, 3, 4 and 5: the version row's
 * description, a local guide page, the mail help screen in help-only mode, and an outside site
 * handed to another app. opened() clicks a row, records the new top screen and finishes it, so the
 * next click starts again from the More screen.
 */
package com.zalterio.iapp.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.LoadingActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.email.EmailHelpActivity;

import org.junit.Test;

public class MoreTest extends AppTestCase {
	Activity opened(Activity more, int row) {
		more.findViewById(row).performClick();
		host.settle();
		Activity top = host.top();
		// Row 4 hands its intent to another app, so the More screen stays on top and must not be
		// finished.
		if (top != more) {
			top.finish();
			host.settle();
		}
		return top;
	}

	@Test
	public void showsTheOwnVersionAndOpensPagesHelpAndTheSite() {
		saveSession("zhangsan", 586);
		host.launch(LoadingActivity.class);
		Activity more = host.launch(new Intent(host.app, MoreActivity.class).putExtra("bar-title-id", R.string.grid_other));
		assertEquals("(当前版本：2.0)", ((TextView) more.findViewById(5).findViewById(R.id.desc)).getText().toString());

		Activity page = opened(more, 1);
		assertTrue(page instanceof LoadUrlDetailActivity);
		assertEquals("file:///android_asset/entryGuide_1.htm", page.getIntent().getStringExtra("detail-url"));
		assertEquals("入职指南", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
		Activity help = opened(more, 3);
		assertTrue(help instanceof EmailHelpActivity);
		assertTrue(help.getIntent().getBooleanExtra("only-help", false));

		opened(more, 4);
		// The site's intent is the latest entry in host.external.
		Intent site = host.external.get(host.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.company.example", site.getDataString());
	}
}
