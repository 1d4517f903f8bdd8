/*
 * Builder started from DefaultsC's default instance; its constructor argument is ignored.
 */
package app.core;

public final class DefaultsCBuilder extends GeneratedBuilder implements MessageLiteMarker {
    public DefaultsCBuilder(BuilderParam builderParam) {
        super(DefaultsC.getDefaultInstance());
    }
}
