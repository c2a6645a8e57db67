package com.zalterio.iapp;

import android.support.v4.view.bm;

class PageChangeBridge implements bm {
    final BaseTabActivity owner;

    PageChangeBridge(BaseTabActivity baseTabActivity) {
        this.owner = baseTabActivity;
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float f, int i2) {
    }

    @Override
    public void a(int paramInt) {
        this.owner.setCurrentTab(paramInt);
    }
}
