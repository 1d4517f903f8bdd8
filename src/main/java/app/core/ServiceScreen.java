/*
 * A final builder of ProtoSettings, started from its default instance.
 */
package app.core;

public final class ServiceScreen extends GeneratedBuilder<ProtoSettings, ServiceScreen> implements MessageLiteMarker {

    public ServiceScreen(ConfigParam configParam) {
        super(ProtoSettings.getDefaultInstance());
    }
}
