package app.core;

/** A client's connection that failed: how it ended and the client's id (ResolutionRunnable). */
public final class FailedConnection {
    public final ConnectionResult result;
    public final int clientId;

    public FailedConnection(ConnectionResult result, int clientId) {
        this.result = result;
        this.clientId = clientId;
    }

    public ConnectionResult getResult() {
        return result;
    }

    public int getClientId() {
        return clientId;
    }
}
