package app.core;

import android.os.Bundle;

/** Hands a client's connection events on to the app's callbacks (ScopedGmsClient). */
public final class ConnectionCallbacksForwarder implements BaseCallback {
    public final BaseCallback callbacks;

    public ConnectionCallbacksForwarder(BaseCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        callbacks.onConnected(connectionHint);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        callbacks.onConnectionSuspended(cause);
    }
}
