/*
 * Builder seeded from ConfigMessageA's default instance; the access argument is not used.
 */
package app.core;

public final class ConfigBuilderA extends GeneratedBuilder implements MessageLiteMarker {

    public ConfigBuilderA(ConfigAccessA access) {
        super(ConfigMessageA.getDefaultInstance());
    }
}
