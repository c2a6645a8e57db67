package com.zalterio.iapp;

import android.app.Application;
import android.content.Context;

import com.zalterio.util.AppInitializer;
import com.zalterio.util.Logger;

import java.util.HashSet;

public class MainApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Logger.log(this, "--onCreate() init(Static Appliction Context)");
        AppInitializer.checkDebuggable(this);
        cn.jpush.android.b.f.a(false);
        cn.jpush.android.b.f.a(this);
        new HashSet<>();
        new HashSet<>();
        cn.jpush.android.b.f.a(this, 22, 30, 8, 30);
        cn.jpush.android.b.a_2 builder = new cn.jpush.android.b.a_2(this);
        builder.c = R.drawable.zalterio_logo;
        builder.b = 16;
        builder.a = 7;
        cn.jpush.android.b.f.a(builder);
        cn.jpush.android.b.f.a(this, 3);
    }
}
