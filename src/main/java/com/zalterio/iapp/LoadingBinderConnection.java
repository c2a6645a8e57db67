/*
 * Binds the loading screen to a remote AIDL service. On connect it wraps the binder as
 * IRemoteService, stores it on the activity, and logs uid, process, thread and the service's test
 * uid. On disconnect it clears the stored reference.
 */
package com.zalterio.iapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zalterio.util.Logger;

class LoadingBinderConnection implements ServiceConnection {
	final LoadingActivity activity;
	LoadingBinderConnection(LoadingActivity a){
		this.activity=a;
	}
    public void onServiceConnected(ComponentName className,
        IBinder service) {
    	// asInterface gives a local object when the service runs in this process and a proxy
    	// otherwise, so any later call may throw RemoteException.
    	activity.remoteService =aidl.uid.IRemoteService.Stub.asInterface(service);
    	try {
    		String packageName = activity.getPackageName();
    		Logger.log(packageName, "uid="+activity.getApplicationInfo().uid);
			Logger.log(packageName, "myPid="+android.os.Process.myPid());
			Logger.log(packageName, "myTid="+android.os.Process.myTid());
			Logger.log(packageName, "myUid="+android.os.Process.myUid());
			Logger.log(packageName,Thread.currentThread().getName()+"=(id)"+ Thread.currentThread().getId()+"/(p)"+Thread.currentThread().getPriority());
			Logger.log("onServiceConnected", "testUid="+activity.remoteService.getTestUid());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    } 
    public void onServiceDisconnected(ComponentName className) {
    	activity.remoteService = null;
    }
};
