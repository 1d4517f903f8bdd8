package app.core;

import android.content.ServiceConnection;

/**
 * A service connection that ServiceBinder binds and unbinds without keeping it in its map.
 */
public interface UntrackedConnection extends ServiceConnection {
}
