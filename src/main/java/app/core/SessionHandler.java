/*
 * Builder that the superclass constructor seeds with ProtoMessage4's default instance.
 */
package app.core;

public final class SessionHandler extends GeneratedBuilder implements MessageLiteMarker {
    public SessionHandler(BuilderAccessor accessor) {
        super(ProtoMessage4.getDefaultInstance());
    }
}
