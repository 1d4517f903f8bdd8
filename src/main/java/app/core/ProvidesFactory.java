/*
 * A factory that, on each get, takes a Clock2 from the wrapped provider and asks ServiceModule for
 * the ProvidedService built with it. The result is passed through a null check with a fixed
 * message.
 */
package app.core;

public final class ProvidesFactory implements ObjectFactory {

    public final ValueProvider provider;


    public ProvidesFactory(ValueProvider provider) {
        this.provider = provider;
    }

    public static ProvidedService provide(final Clock2 clock) {
        return (ProvidedService) Checks.checkNotNull(ServiceModule.provideService(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvidesFactory create(ValueProvider provider) {
        return new ProvidesFactory(provider);
    }

    @Override
    public ProvidedService get() {
        // The clock is fetched from the provider again on every call.
        return provide((Clock2) this.provider.get());
    }
}
