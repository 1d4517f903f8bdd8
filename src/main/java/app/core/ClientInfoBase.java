package app.core;

/**
 * The client info of a log request: the kind of client and, for an Android client, its device
 * and build details ({@link AutoValue_ClientInfo} holds them).
 */
public abstract class ClientInfoBase {

    public abstract ClientType getClientType();

    public abstract AndroidClientInfo getAndroidClientInfo();

    /** The kind of client that sends the log request. */
    public enum ClientType {
        ANDROID_FIREBASE
    }

    /** Sets the client info's two values. */
    public abstract static class Builder {

        public abstract Builder setClientType(ClientType clientType);

        public abstract Builder setAndroidClientInfo(AndroidClientInfo androidClientInfo);

        public abstract ClientInfoBase build();
    }
}
