package aidl.uid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote push service's interface: the uid it runs under, logged at start.
 */
public interface IRemoteService extends IInterface {
	int getTestUid() throws RemoteException;

	/**
	 * Binder side of {@link IRemoteService}; the service runs in the app's process, so a bound
	 * binder is always this stub.
	 */
	public static abstract class Stub extends Binder implements IRemoteService {
		static final String DESCRIPTOR = "aidl.uid.IRemoteService";

		public Stub() {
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
}
