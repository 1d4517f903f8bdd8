package app.core;

/** On the owner's handler: the connection's owner lets go of the lost service's binder. */
public final class DisconnectedRunnable implements Runnable {
    public final ServiceConnectionImpl connection;

    public DisconnectedRunnable(ServiceConnectionImpl connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.owner.service = null;
    }
}
