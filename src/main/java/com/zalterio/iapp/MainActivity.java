package com.zalterio.iapp;

import android.app.Activity;
import android.content.Context;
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

    protected int onGridItemClick(AdapterView parent, View view, int position, long id) {
        GridItem gridItem = (GridItem) view.getTag();
        if (gridItem.targetClass != null) {
            SharedPreferences preferences = getSharedPreferences("com.zalterio.iapp.MESSAGE_CHANGE_ACTION", Context.MODE_PRIVATE);
            if (preferences.getInt("message-num" + position, 0) != 0) {
                preferences.edit().putInt("message-num" + position, 0).commit();
                this.gridAdapter.setEntryNumber(position, 0);
            }
            int notificationId = ZalterioPushReceiver.notificationId;
            if (position == 0 && notificationId != 0) {
                cn.jpush.android.api.JPushInterface.clearNotificationById(this, notificationId);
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
    public void onServiceBound(IBinder service, int connectCount) {
        super.onServiceBound(service, connectCount);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1:
                this.gridAdapter.setEntryNumber(msg.arg1, msg.arg2);
                return;
            default:
                return;
        }
    }

    void updateMessageBadges(List items) {
        if (items != null) {
            SharedPreferences preferences = getSharedPreferences("com.zalterio.iapp.MESSAGE_CHANGE_ACTION", Context.MODE_PRIVATE);
            int i = 0;
            while (true) {
                if (i >= items.size()) {
                    break;
                }
                String key = "message-num" + i;
                int messageNum = preferences.getInt(key, 0);
                Logger.log(this, "【第" + i + "项最新消息】=" + messageNum);
                if (messageNum != 0) {
                    ((GridItem) items.get(i)).setNumber(-1);
                } else {
                    ((GridItem) items.get(i)).setNumber(0);
                }
                i++;
            }
        }
    }

    protected void initGridView(List items, int itemWidth, int screenWidth) {
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.getLayoutParams();
        GridView gridView = (GridView) getLayoutInflater().inflate(R.layout.act_gridview, null);
        gridView.setOnItemClickListener(new ItemClickListener(this));
        this.gridAdapter = new GridAdapter(getLayoutInflater(), items);
        this.gridAdapter.setSelectedIndex(itemWidth);
        gridView.setAdapter(this.gridAdapter);
        pagerAdapter.addView(gridView);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
