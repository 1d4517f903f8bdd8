package app.core;

/**
 * The handle an app holds on a Play-services API client (ConnectionlessTransport: one that never
 * connects), with the listener types an app hands a client (ScopedGmsClient).
 */
public abstract class GoogleApiClient {
    /** Told when the client connects and when its connection is lost. */
    public interface ConnectionCallbacks extends BaseCallback {
    }

    /** Told why the client could not connect. */
    public interface OnConnectionFailedListener extends app.core.OnConnectionFailedListener {
    }
}
