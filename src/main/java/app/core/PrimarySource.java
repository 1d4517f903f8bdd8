package app.core;

/**
 * The source of device data used while the network is available.
 */
public class PrimarySource {
    public static final String sourceKey = "primary";

    public static PrimarySource create() {
        return new PrimarySource();
    }
}
