/*
 * Abstract connectionless client base that holds a fixed error text for methods it does not
 * support.
 */
package app.core;

public abstract class ConnectionlessTransport extends GoogleApiClient {
    public final String unsupportedMessage = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";

    public ConnectionlessTransport(String str) {
    }
}
