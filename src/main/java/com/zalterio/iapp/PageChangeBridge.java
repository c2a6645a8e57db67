package com.zalterio.iapp;

import android.support.v4.view.ViewPager;

class PageChangeBridge implements ViewPager.OnPageChangeListener {
    final BaseTabActivity owner;

    PageChangeBridge(BaseTabActivity baseTabActivity) {
        this.owner = baseTabActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.setCurrentTab(position);
    }
}
