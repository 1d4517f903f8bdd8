package app.core;

/**
 * The options a usage client ({@link ProcessorFactory}) is made with: the module whose usage it
 * reports. {@link CreateOptions} builds them.
 */
public final class ConcurrencyPolicy {
    /** No module named. */
    public static final ConcurrencyPolicy DEFAULT = new ConcurrencyPolicy(null);

    public final String module;

    public ConcurrencyPolicy(String module) {
        this.module = module;
    }
}
