/*
 * A builder that starts from SessionMessage's default instance and does not keep its access
 * argument.
 */
package app.core;

public final class SessionHolder extends GeneratedBuilder implements MessageLiteMarker {

    public SessionHolder(SessionBuilderAccess access) {
        super(SessionMessage.getDefaultInstance());
    }
}
