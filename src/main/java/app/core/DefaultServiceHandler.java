/*
 * Builder seeded with the default ProtoMessage3 instance as its initial message.
 */
package app.core;

public final class DefaultServiceHandler extends GeneratedBuilder implements MessageLiteMarker {
    public DefaultServiceHandler(ConfigParam configParam) {
        super(ProtoMessage3.getDefaultInstance());
    }
}
