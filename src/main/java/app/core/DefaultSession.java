/*
 * Builder whose construction always starts from the default SessionMessage instance.
 */
package app.core;

public final class DefaultSession extends GeneratedBuilder implements MessageLiteMarker {
    public DefaultSession(BuilderMarker marker) {
        super(SessionMessage.getDefaultInstance());
    }
}
