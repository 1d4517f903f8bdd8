/*
 * Builder subclass seeded with the default SdkMessage instance.
 */
package app.core;

public final class SdkWrapper extends GeneratedBuilder implements MessageLiteMarker {
    public SdkWrapper(ConfigParam config) {
        super(SdkMessage.getDefaultInstance());
    }
}
