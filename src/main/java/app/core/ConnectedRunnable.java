package app.core;

import android.os.IBinder;

/** On the owner's handler: the connection's owner keeps the connected service's binder. */
public final class ConnectedRunnable implements Runnable {
    public final ServiceConnectionImpl connection;
    public final IBinder binder;

    public ConnectedRunnable(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        connection.owner.service = binder;
    }
}
