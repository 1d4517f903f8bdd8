package app.core;

/**
 * A provider that asks the provider it wraps on the first get only and hands the same value on
 * every later get (RemoteDataStore's transports, made when first asked for).
 */
public final class SingleProvider implements ValueProvider2 {
    private static final Object UNSET = new Object();

    public volatile ValueProvider2 provider;
    public volatile Object value = UNSET;

    public SingleProvider(ValueProvider2 provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = provider.get();
                    value = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
