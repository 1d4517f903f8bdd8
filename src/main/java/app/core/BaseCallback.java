package app.core;

import android.os.Bundle;

/**
 * Told when an API client connects to its service and when the connection is lost.
 */
public interface BaseCallback {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
