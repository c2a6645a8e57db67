package remote.push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import aidl.uid.IRemoteService;

/**
 * Service the splash screen binds to check the binding; it reports the caller's uid.
 */
public class PushService extends Service {
	final IBinder binder = new IRemoteService.Stub() {
		@Override
		public int getTestUid() {
			return Binder.getCallingUid();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
