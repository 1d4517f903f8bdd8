package app.core;

import android.content.ServiceConnection;

/**
 * Declares no methods, so subclasses must implement Api.Client and the ServiceConnection
 * callbacks.
 */
public abstract class ServiceConnector implements Api.Client, ServiceConnection {
}
