/*
 * Builder whose constructor hands the SessionMessage default instance to GeneratedBuilder.
 */
package app.core;

public final class SessionHolder2 extends GeneratedBuilder implements MessageLiteMarker {
    public SessionHolder2(ConfigParam config) {
        super(SessionMessage.getDefaultInstance());
    }
}
