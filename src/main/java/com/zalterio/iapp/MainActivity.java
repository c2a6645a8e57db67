package com.zalterio.iapp;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.GridAdapter;
import com.zalterio.iapp.base.GridItem;
import com.zalterio.iapp.base.ViewPagerAdapter;
import com.zalterio.iapp.basic.SettingActivity;
import com.zalterio.jpush.ZalterioPushReceiver;
import com.zalterio.lib.TabWidget;
import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;

import java.util.List;

public class MainActivity extends TitleBarActivity {
    private GridAdapter gridAdapter;
    private TabWidget tabWidget;
    public static Activity activeInstance = null;
    public static boolean isVisible = false;
    ImageView photoView = null;
    MainBroadcastReceiver receiver = null;
    private boolean firstLaunch = true;
    final int[] titleIds = {R.string.title_hr, R.string.title_work, R.string.title_basic, R.string.title_notice};
    final int[] iconIds = {R.drawable.icon_hr_bg, R.drawable.icon_work_bg, R.drawable.icon_basic_bg, R.drawable.icon_notice_bg};

    protected int onGridItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        GridItem gridItem = (GridItem) paramView.getTag();
        if (gridItem.targetClass != null) {
            SharedPreferences preferences = getSharedPreferences("com.zalterio.iapp.MESSAGE_CHANGE_ACTION", 0);
            if (preferences.getInt("message-num" + paramInt, 0) != 0) {
                preferences.edit().putInt("message-num" + paramInt, 0).commit();
                this.gridAdapter.setEntryNumber(paramInt, 0);
            }
            int i = ZalterioPushReceiver.notificationId;
            if (paramInt == 0 && i != 0) {
                cn.jpush.android.api.JPushInterface.clearNotificationById(this, i);
            }
            Intent intent = new Intent(this, gridItem.targetClass);
            intent.putExtra("bar-title-id", gridItem.textRes);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return 1;
    }

    Activity getActivity() {
        return this;
    }

    @Override
    public void onServiceBound(IBinder paramIBinder, int paramInt) {
        super.onServiceBound(paramIBinder, paramInt);
    }

    @Override
    public void onMessage(Message paramMessage) {
        super.onMessage(paramMessage);
        switch (paramMessage.what) {
            case 1:
                int i = paramMessage.arg1;
                int j = paramMessage.arg2;
                this.gridAdapter.setEntryNumber(i, j);
                return;
            default:
                return;
        }
    }

    void updateMessageBadges(List paramList) {
        if (paramList != null) {
            SharedPreferences localSharedPreferences = getSharedPreferences("com.zalterio.iapp.MESSAGE_CHANGE_ACTION", 0);
            int i = 0;
            while (true) {
                if (i >= paramList.size()) {
                    break;
                }
                String str = "message-num" + i;
                int j = localSharedPreferences.getInt(str, 0);
                Logger.log(this, "【第" + i + "项最新消息】=" + j);
                if (j != 0) {
                    ((GridItem) paramList.get(i)).setNumber(-1);
                } else {
                    ((GridItem) paramList.get(i)).setNumber(0);
                }
                i++;
            }
        }
    }

    protected void initGridView(List paramList, int paramInt1, int paramInt2) {
        ViewPager localViewPager = (ViewPager) findViewById(R.id.view_pager);
        ViewPagerAdapter localViewPagerAdapter = new ViewPagerAdapter();
        localViewPager.setAdapter(localViewPagerAdapter);
        localViewPager.getLayoutParams();
        GridView localGridView = (GridView) getLayoutInflater().inflate(R.layout.act_gridview, null);
        localGridView.setOnItemClickListener(new ItemClickListener(this));
        this.gridAdapter = new GridAdapter(getLayoutInflater(), paramList);
        this.gridAdapter.setSelectedIndex(paramInt1);
        localGridView.setAdapter(this.gridAdapter);
        localViewPagerAdapter.addView(localGridView);
    }

    void openSettings() {
        Intent intent = new Intent(getBaseContext(), SettingActivity.class);
        intent.putExtra("bar-title-id", R.string.basic_person);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activeInstance = getActivity();
    }

    void initGridLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        initGridView(AppUtils.addMenuItems(getResources()), (displayMetrics.widthPixels - (getResources().getDimensionPixelSize(R.dimen.layout_margin) * 4)) / 3, displayMetrics.widthPixels);
    }

    public void registerImageReceiver() {
        this.receiver = new MainBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction("com.zalterio.iapp.IMAGE_CHANGE_ACTION");
        intentFilter.addAction("com.zalterio.iapp.MESSAGE_CHANGE_ACTION");
        registerReceiver(this.receiver, intentFilter);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.act_main);
        ActionItem actionItem = new ActionItem(getResources().getDrawable(R.drawable.icon_work_bg));
        actionItem.setListener(new WorkClickListener(this));
        initBar(null, new ActionItem[]{actionItem});
        setBarTitleId(R.string.app_main);
        this.photoView = (ImageView) findViewById(R.id.photo);
        this.photoView.setOnClickListener(new PhotoClickListener(this));
        initGridLayout();
        getLayoutInflater();
        this.tabWidget = (TabWidget) findViewById(R.id.tab);
        registerImageReceiver();
        isVisible = true;
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        activeInstance = null;
        isVisible = false;
        unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onResume() {
        activeInstance = null;
        updateMessageBadges(this.gridAdapter.getItems());
        if (this.photoView != null) {
            this.photoView.setImageBitmap(AppUtils.addPhotoShadow(getBaseContext()));
        }
        super.onResume();
    }
}
