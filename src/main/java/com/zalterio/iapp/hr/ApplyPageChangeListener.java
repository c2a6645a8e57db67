package com.zalterio.iapp.hr;

import android.support.v4.view.bm;

/**
 * Keeps the activity's selected tab in step with the position passed to a(int). The other
 * callbacks do nothing.
 */
class ApplyPageChangeListener implements bm {
	ApplyPageChangeListener(ApplyActivity activity) {
		this.activity = activity;
	}

	final ApplyActivity activity;

	@Override
	public void a(int position) {
		this.activity.selectTab(position);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {
	}
}
