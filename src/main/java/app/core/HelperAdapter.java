/*
 * Builder seeded with HelperMessage's default instance; the constructor argument is ignored.
 */
package app.core;

public final class HelperAdapter extends GeneratedBuilder implements MessageLiteMarker {
    public HelperAdapter(BuilderMarker descriptor) {
        super(HelperMessage.getDefaultInstance());
    }
}
