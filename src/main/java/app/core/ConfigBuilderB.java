/*
 * Builder seeded from ConfigMessageB's default instance; the access argument is not used.
 */
package app.core;

public final class ConfigBuilderB extends GeneratedBuilder implements MessageLiteMarker {

    public ConfigBuilderB(ConfigAccessB access) {
        super(ConfigMessageB.getDefaultInstance());
    }
}
