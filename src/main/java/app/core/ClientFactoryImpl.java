package app.core;

import android.content.Context;

/** Builds the work scheduler that runs the uploads: from context, store, scheduling settings and uptime clock. */
public final class ClientFactoryImpl implements Supplier {
    public final ValueProvider contextProvider;
    public final ValueProvider storeProvider;
    public final ValueProvider settingsProvider;
    public final ValueProvider clockProvider;

    public ClientFactoryImpl(ValueProvider contextProvider, ValueProvider storeProvider, ValueProvider settingsProvider, ValueProvider clockProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
    }

    public static ClientFactoryImpl create(ValueProvider contextProvider, ValueProvider storeProvider, ValueProvider settingsProvider, ValueProvider clockProvider) {
        return new ClientFactoryImpl(contextProvider, storeProvider, settingsProvider, clockProvider);
    }

    @Override
    public WorkScheduler get() {
        return ComponentFactory2.create((Context) contextProvider.get(), (EventStore) storeProvider.get(),
                (ProvidedService) settingsProvider.get(), (Clock2) clockProvider.get());
    }
}
