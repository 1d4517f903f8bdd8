package app.core;

/**
 * A provider that asks the provider it wraps once, on the first get, and hands the same value on
 * every later get (the graph's single instances: executor, backends, store, runtime).
 */
public final class CachedProvider implements ValueProvider {
    private static final Object UNSET = new Object();

    public volatile ValueProvider provider;
    public volatile Object instance = UNSET;

    public CachedProvider(ValueProvider provider) {
        this.provider = provider;
    }

    /** Wraps a provider; one already cached is handed back as it is. */
    public static ValueProvider of(ValueProvider provider) {
        Checks.checkNotNull(provider);
        return provider instanceof CachedProvider ? provider : new CachedProvider(provider);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
