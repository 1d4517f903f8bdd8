/*
 * Builder started from DefaultsB's default instance; its constructor argument is ignored.
 */
package app.core;

public final class DefaultsBBuilder extends GeneratedBuilder implements MessageLiteMarker {
    public DefaultsBBuilder(ConfigParam configParam) {
        super(DefaultsB.getDefaultInstance());
    }
}
