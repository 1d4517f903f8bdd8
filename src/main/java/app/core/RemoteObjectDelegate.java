package app.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An object on the other side of a binder that answers equality and hash for RemoteWrapper.
 */
public interface RemoteObjectDelegate extends IInterface {
    boolean remoteEquals(RemoteObjectDelegate other) throws RemoteException;

    int remoteHashCode() throws RemoteException;
}
