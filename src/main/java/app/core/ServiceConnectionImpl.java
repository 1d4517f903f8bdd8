/*
 * Posts service connect and disconnect events to the owner's handler as runnables, logging each
 * one at debug level first.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final ConnectionOwner owner;

    public ServiceConnectionImpl(ConnectionOwner provider, OwnerCallbacks component) {
        this.owner = provider;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder binder) {
        ConnectionOwner.getLogger(owner).debug("ServiceConnectionImpl.onServiceConnected(%s)", new Object[] {className});
        // The work is posted rather than run here, so the owner handles it on its handler's
        // thread, in the order posted.
        ConnectedRunnable task = new ConnectedRunnable(this, binder);
        owner.getHandler().post(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {

        // The disconnect task carries no binder; it needs only this connection.
        ConnectionOwner.getLogger(owner).debug("ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[] { className });
        DisconnectedRunnable task = new DisconnectedRunnable(this);
        owner.getHandler().post(task);
    }
}
