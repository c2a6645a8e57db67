package aidl.uid;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote push service's interface: the uid it runs under, logged at start.
 */
public interface IRemoteService extends IInterface {
	int getTestUid() throws RemoteException;
}
