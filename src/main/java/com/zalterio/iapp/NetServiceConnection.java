/*
 * Connection shared by every TitleBarActivity. On connect it stores the local NetService and then
 * calls onServiceBound with the connect count before incrementing it. So the first call sees 0 and
 * each later connect of the same instance sees 1, 2 and so on.
 */
package com.zalterio.iapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalterio.iapp.service.NetServiceBinder;
import com.zalterio.util.Logger;

class NetServiceConnection implements ServiceConnection{ 
	final TitleBarActivity activity;
	NetServiceConnection(TitleBarActivity a){
		activity = a;
	}
	@Override  
	public void onServiceConnected(ComponentName name, IBinder service) { 
		activity.bound=true;   
        NetServiceBinder binder = (NetServiceBinder)service;
        activity. netService = binder.getService();
        Logger.log(this, "-----------------"+activity.connectCount+"-----------------");
        activity.onServiceBound(service, activity.connectCount);
        activity.connectCount++;
    }   
    @Override  
    public void onServiceDisconnected(ComponentName name) {   
    }  
}
