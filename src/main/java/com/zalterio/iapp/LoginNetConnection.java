/*
 * Stores the local NetService on the login activity once bound. When autoLogin is set, it queues
 * message 2 and then message 4 on the same handler, and 4 runs after 2. Otherwise it stops push if
 * push is running.
 */
package com.zalterio.iapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalterio.iapp.service.NetServiceBinder;

class LoginNetConnection implements ServiceConnection{ 
	final LoginActivity activity;
	LoginNetConnection(LoginActivity a){
		this.activity = a;
	}
	@Override  
	public void onServiceConnected(ComponentName name, IBinder service) {  
		activity.serviceBound = true;
        NetServiceBinder binder = (NetServiceBinder)service;
       activity.netService=  binder.getService();
       if(activity.autoLogin){
      	 activity.handler.sendEmptyMessage(2);
      	 activity.handler.sendEmptyMessageDelayed(4, 0);
       }else{
       	 if(!cn.jpush.android.api.JPushInterface.isPushStopped(activity.getApplicationContext()))
         	cn.jpush.android.api.JPushInterface.stopPush(activity.getApplicationContext());
       }
    }   
    @Override  
    public void onServiceDisconnected(ComponentName name) {  
    	
    }  
}
