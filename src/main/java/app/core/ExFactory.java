/*
 * Builds ScreenPresenter objects from five providers. get reads the context, store, adapter and
 * factory providers at call time, casts their values to the presenter's constructor types and
 * passes the settings provider through without reading it. create is a static alias for the
 * constructor, and createPresenter builds a presenter directly, without a factory instance.
 */
package app.core;

public final class ExFactory implements Supplier {
    public final ValueProvider contextProvider;
    public final ValueProvider storeProvider;
    public final ValueProvider adapterProvider;
    public final ValueProvider factoryProvider;
    public final ValueProvider settings;

    public ExFactory(ValueProvider contextProvider, ValueProvider storeProvider, ValueProvider adapterProvider, ValueProvider factoryProvider, ValueProvider settings) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.adapterProvider = adapterProvider;
        this.factoryProvider = factoryProvider;
        this.settings = settings;
    }

    public static ExFactory create(ValueProvider context, ValueProvider impl, ValueProvider adapter, ValueProvider dispatcher, ValueProvider settings) {
        return new ExFactory(context, impl, adapter, dispatcher, settings);
    }

    public static ScreenPresenter createPresenter(Clock2 context, Clock2 impl, Object adapter, Object dispatcher, ValueProvider settings) {
        // The casts do no conversion: a provider that yields a value of another type makes this
        // throw ClassCastException.
        return new ScreenPresenter(context, impl, (AdRequest)adapter, (EventStoreSchema)dispatcher, settings);
    }

    @Override
    public ScreenPresenter get() {
        // Each call queries the four providers again and constructs a new presenter, so no
        // presenter is cached between calls.
        return createPresenter((Clock2)this.contextProvider.get(), (Clock2)this.storeProvider.get(), this.adapterProvider.get(), this.factoryProvider.get(), this.settings);
    }
}
