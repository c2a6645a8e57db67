/*
 * Stores the NetService taken from a local binder on the loading activity and marks it bound. The
 * cast works only for a service in this process that returns a NetServiceBinder. Disconnect
 * changes nothing.
 */
package com.zalterio.iapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalterio.iapp.service.NetServiceBinder;

class LoadingNetConnection implements ServiceConnection{ 
	final LoadingActivity activity;
	LoadingNetConnection(LoadingActivity a){
		this.activity = a;
	}
	@Override  
	public void onServiceConnected(ComponentName name, IBinder service) {  
		activity.serviceBound=true;
        NetServiceBinder binder = (NetServiceBinder)service;
       activity.netService = binder.getService();
    }   
    @Override  
    public void onServiceDisconnected(ComponentName name) {   
    }  
}
