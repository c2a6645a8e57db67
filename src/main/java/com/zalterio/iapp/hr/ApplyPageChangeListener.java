package com.zalterio.iapp.hr;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's selected tab in step with the position passed to onPageSelected. The other
 * callbacks do nothing.
 */
class ApplyPageChangeListener implements ViewPager.OnPageChangeListener {
	ApplyPageChangeListener(ApplyActivity activity) {
		this.activity = activity;
	}

	final ApplyActivity activity;

	@Override
	public void onPageSelected(int position) {
		this.activity.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
