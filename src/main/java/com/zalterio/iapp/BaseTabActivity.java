package com.zalterio.iapp;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zalterio.iapp.base.ScrollViewPager;
import com.zalterio.iapp.base.ViewPagerAdapter;
import com.zalterio.lib.TabWidget;

public abstract class BaseTabActivity extends TitleBarActivity {
    protected ViewPager pager;
    public TabWidget tabWidget = null;
    public int currentTab = 0;

    protected abstract void initContent(Bundle savedInstanceState);

    protected abstract void onPagerReady(ViewPagerAdapter pagerAdapter, LayoutInflater inflater);

    protected void initTabs(int[] tabTitles) {
        this.tabWidget = (TabWidget) findViewById(R.id.tab);
        this.tabWidget.setTabSelectionListener(new TabSelectionBridge(this));
        ColorStateList textColors = getResources().getColorStateList(R.drawable.tab_text);
        getResources().getDrawable(R.drawable.tab_bottom_holo);
        for (int i = 0; i < tabTitles.length; i++) {
            TextView tabView = new TextView(this);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(textColors);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            tabView.setText(tabTitles[i]);
            this.tabWidget.addView(tabView);
        }
    }

    protected void initViewPager() {
        this.pager = (ViewPager) findViewById(R.id.view_pager);
        ((ScrollViewPager) this.pager).setCanScroll(true);
        this.pager.setOnPageChangeListener(new PageChangeBridge(this));
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        this.pager.setAdapter(pagerAdapter);
        onPagerReady(pagerAdapter, getLayoutInflater());
    }

    protected void setCurrentTab(int index) {
        if (this.tabWidget != null) {
            this.currentTab = index;
            this.tabWidget.setCurrentTab(index);
        }
    }

    public void selectPage(int index, boolean movePager) {
        if (movePager) {
            this.pager.setCurrentItem(index);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(savedInstanceState);
    }
}
