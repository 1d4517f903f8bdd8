/*
 * Builder for CoreMessage, seeded with that message's default instance.
 */
package app.core;

public final class CoreViewModel extends GeneratedBuilder implements MessageLiteMarker {
    public CoreViewModel(CoreMessageTag tag) {
        super(CoreMessage.getDefaultInstance());
    }
}
