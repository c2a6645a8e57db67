package com.zalterio.iapp;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    ItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.onGridItemClick(paramAdapterView, paramView, paramInt, paramLong);
    }
}
