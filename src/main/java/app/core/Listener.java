package app.core;

/**
 * The value that ConfigBuilder builds: the config size it was given (null if none was set).
 */
public final class Listener {
    public final Size config;

    /** The second argument is unused; build passes null. */
    public Listener(ConfigBuilder builder, Object unused) {
        this.config = ConfigBuilder.getConfig(builder);
    }
}
