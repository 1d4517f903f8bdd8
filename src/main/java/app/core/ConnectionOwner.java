package app.core;

import android.os.Handler;
import android.os.IBinder;

/**
 * The owner of a bound service's connection (ServiceConnectionImpl): its logger, the handler that
 * its connection's events run on, and the service's binder while it is connected.
 */
public class ConnectionOwner {
    public final ServiceLogger logger;
    public final Handler handler;
    public IBinder service;

    public ConnectionOwner(ServiceLogger logger, Handler handler) {
        this.logger = logger;
        this.handler = handler;
    }

    public static ServiceLogger getLogger(ConnectionOwner owner) {
        return owner.logger;
    }

    public Handler getHandler() {
        return handler;
    }
}
