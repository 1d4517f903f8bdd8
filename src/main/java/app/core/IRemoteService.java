package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The interface StatementService offers its binder under (SessionServiceConnection reads it):
 * whether the app's use is valid. Bound in the same process, asInterface hands the service's own
 * Stub back.
 */
public interface IRemoteService extends IInterface {
    boolean isValid() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IRemoteService asInterface(IBinder binder) {
            return binder instanceof IRemoteService ? (IRemoteService) binder : null;
        }
    }
}
