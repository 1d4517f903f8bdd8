package app.core;

import android.content.Context;

/** Builds the event store's schema from the context, the store's name and its schema version. */
public final class ConfigFactory implements Supplier {
    public final ValueProvider contextProvider;
    public final ValueProvider nameProvider;
    public final ValueProvider versionProvider;

    public ConfigFactory(ValueProvider contextProvider, ValueProvider nameProvider, ValueProvider versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    public static ConfigFactory create(ValueProvider contextProvider, ValueProvider nameProvider, ValueProvider versionProvider) {
        return new ConfigFactory(contextProvider, nameProvider, versionProvider);
    }

    @Override
    public EventStoreSchema get() {
        return new EventStoreSchema((Context) contextProvider.get(), (String) nameProvider.get(),
                (Integer) versionProvider.get());
    }
}
