/*
 * Binder that hands a client bound to NetService the service object itself.
 */
package com.zalterio.iapp.service;

import android.os.Binder;

public class NetServiceBinder extends Binder {
	final NetService service;

	public NetServiceBinder(NetService service) {
		this.service = service;
	}

	public NetService getService() {
		return service;
	}
}
