package app.core;

import android.os.RemoteException;

/**
 * A RemoteException from a service call, rethrown unchecked.
 */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
