package app.core;

/**
 * The value that ConfigBuilder2 builds, read from the builder once; unset values stay null.
 */
public final class ConfigImpl {
    public final Size primary;
    public final Size secondary;
    public final Clock2 clock;
    public final Boolean enabled;
    public final Listener priority;

    /** The second argument is unused; build passes null. */
    public ConfigImpl(ConfigBuilder2 builder, Object unused) {
        this.primary = ConfigBuilder2.getPrimary(builder);
        this.secondary = ConfigBuilder2.getSecondary(builder);
        this.clock = ConfigBuilder2.getClock(builder);
        this.enabled = ConfigBuilder2.getEnabled(builder);
        this.priority = ConfigBuilder2.getPriority(builder);
    }
}
