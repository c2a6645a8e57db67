/*
 * Keeps the tab bar in step with the pager: each selected page index selects the tab with the same
 * index. Scroll callbacks are ignored.
 */
package com.zalterio.iapp.hr;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ApproveActivity activity;

	PageChangeListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int fromPos, float offset, int offsetPix) {
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
