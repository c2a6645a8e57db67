/*
 * Steps the activity's WebView back one entry in its own history; with no history it does nothing.
 */
package com.zalterio.iapp;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	final LoadUrlDetailActivity activity;

	WebBackClickListener(LoadUrlDetailActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goBack();
	}

}
