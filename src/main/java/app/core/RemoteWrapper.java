package app.core;

import android.os.RemoteException;

/**
 * Equality and hash are answered by the remote object. A RemoteException becomes an unchecked
 * RuntimeRemoteException, so equals and hashCode can throw.
 */
public final class RemoteWrapper {
    public final RemoteObjectDelegate binder;

    public RemoteWrapper(RemoteObjectDelegate bindee) {
        // A null delegate is rejected here rather than on the first remote call.
        this.binder = (RemoteObjectDelegate) Preconditions3.checkNotNull(bindee);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RemoteWrapper)) {
            return false;
        }
        try {
            return this.binder.remoteEquals(((RemoteWrapper) obj).binder);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final int hashCode() {
        try {
            return this.binder.remoteHashCode();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
