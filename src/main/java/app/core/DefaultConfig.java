/*
 * A GeneratedBuilder whose starting message is OptionsMessage's default instance.
 */
package app.core;

public final class DefaultConfig extends GeneratedBuilder implements MessageLiteMarker {
    public DefaultConfig(ConfigParam params) {
        super(OptionsMessage.getDefaultInstance());
    }
}
