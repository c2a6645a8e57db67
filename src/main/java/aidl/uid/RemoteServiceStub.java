package aidl.uid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of {@link IRemoteService}; the service runs in the app's process, so a bound
 * binder is always this stub.
 */
public abstract class RemoteServiceStub extends Binder implements IRemoteService {
	static final String DESCRIPTOR = "aidl.uid.IRemoteService";

	public RemoteServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IRemoteService asInterface(IBinder binder) {
		IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
		return (IRemoteService) local;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
