package app.core;

/** Hands a client's failed connection on to the app's listener (ScopedGmsClient). */
public final class ConnectionFailedForwarder implements OnConnectionFailedListener {
    public final OnConnectionFailedListener listener;

    public ConnectionFailedForwarder(OnConnectionFailedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        listener.onConnectionFailed(result);
    }
}
