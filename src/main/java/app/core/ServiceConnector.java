package app.core;

import android.content.ServiceConnection;

/**
 * Declares no methods, so subclasses must implement ApiSpec.Client and the ServiceConnection
 * callbacks.
 */
public abstract class ServiceConnector implements ApiSpec.Client, ServiceConnection {
}
