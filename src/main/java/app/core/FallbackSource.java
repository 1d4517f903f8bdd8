package app.core;

/**
 * The source of device data used while no network is available.
 */
public class FallbackSource {
    public static final String sourceKey = "fallback";

    public static FallbackSource create() {
        return new FallbackSource();
    }
}
