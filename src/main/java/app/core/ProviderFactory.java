/*
 * A Supplier that builds an On from two providers. Each call to get asks the first provider for a
 * Context and the second for a service, then constructs a new On from them. The service must be a
 * ClockedContextFactory, or the cast in newInstance fails.
 */
package app.core;

import android.content.Context;

public final class ProviderFactory implements Supplier {
    public final ValueProvider contextProvider;
    public final ValueProvider service;

    public ProviderFactory(ValueProvider contextProvider, ValueProvider service) {
        this.contextProvider = contextProvider;
        this.service = service;
    }

    public static ProviderFactory create(ValueProvider contextProvider, ValueProvider service) {
        return new ProviderFactory(contextProvider, service);
    }

    public static On newInstance(Context context, Object service) {
        return new On(context, (ClockedContextFactory) service);
    }

    @Override
    public On get() {
        return newInstance((Context) this.contextProvider.get(), this.service.get());
    }
}
