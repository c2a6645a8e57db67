package com.zalterio.iapp.hr;

import android.support.v4.view.bm;

class PageChangeListener implements bm {
	final ApproveActivity activity;

	PageChangeListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int fromPos, float offset, int offsetPix) {
	}

	/**
	 * Selects the tab with the same index as position. The other two callbacks do nothing.
	 */
	@Override
	public void a(int position) {
		this.activity.selectTab(position);
	}

	@Override
	public void b(int state) {
	}
}
