package com.zalterio.iapp;

import android.support.v4.view.ViewPager;

class PageChangeBridge implements ViewPager.OnPageChangeListener {
    final BaseTabActivity owner;

    PageChangeBridge(BaseTabActivity baseTabActivity) {
        this.owner = baseTabActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        this.owner.setCurrentTab(paramInt);
    }
}
