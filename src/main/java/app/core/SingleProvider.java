package app.core;

/**
 * A provider that asks the provider it wraps on the first get only and hands the same value on
 * every later get (RemoteDataStore's transports, made when first asked for): a CachedProvider.
 */
public final class SingleProvider implements ValueProvider2 {
    public final CachedProvider cached;

    public SingleProvider(ValueProvider2 provider) {
        this.cached = new CachedProvider(provider::get);
    }

    @Override
    public Object get() {
        return cached.get();
    }
}
