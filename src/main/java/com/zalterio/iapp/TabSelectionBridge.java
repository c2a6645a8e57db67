package com.zalterio.iapp;

import com.zalterio.lib.TabSelectionListener;

class TabSelectionBridge implements TabSelectionListener {
    final BaseTabActivity owner;

    TabSelectionBridge(BaseTabActivity baseTabActivity) {
        this.owner = baseTabActivity;
    }

    @Override
    public void onTabSelected(int index, boolean movePager) {
        this.owner.selectPage(index, movePager);
    }
}
