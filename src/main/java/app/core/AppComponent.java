/*
 * Builds and holds a graph of providers for event storage, scheduling, uploading and transport,
 * all rooted at the application Context. The builder insists on a Context, and the constructor
 * wires every provider in initialize. After that, getSession and getConfig read the store and the
 * transport. Several providers are wrapped in CachedProvider, and the same storageProvider object
 * is passed to several factories, so those factories share one source.
 */
package app.core;

import android.content.Context;

public final class AppComponent extends SessionHandle {
    public ValueProvider applicationContext;
    public ValueProvider configProvider;
    public ValueProvider clockProvider;
    public ValueProvider storageProvider;
    public ValueProvider preferencesProvider;
    public ValueProvider clientProvider;
    public ValueProvider eventStore;
    public ValueProvider eventProvider;
    public ValueProvider schedulerProvider;
    public ValueProvider uploaderProvider;
    public ValueProvider requestFactory;
    public ValueProvider clientFactory;
    public ValueProvider transportProvider;


    public AppComponent(Context context) {
        initialize(context);
    }

    public static Builder builder() {
        return new AppComponentBuilder();
    }

    @Override
    public final EventStore getSession() {
        // Casts whatever the storage provider yields to EventStore. The constructor has already
        // run initialize, so the field is set.
        return (EventStore)this.storageProvider.get();
    }

    @Override
    public final EventTransport getConfig() {
        return (EventTransport)this.transportProvider.get();
    }

    /**
     * Order matters because each provider must exist before the factories that take it. For
     * example, applicationContext comes before eventStore, storageProvider before clientProvider,
     * and the event, request and client factories before transportProvider.
     */
    public final void initialize(Context context) {
        this.schedulerProvider = CachedProvider.of(SchedulerFactory.create());
        this.applicationContext = InstanceProvider.of(context);
        // The field and the local are one object; the local keeps the ContextBoundFactory type for
        // the uploader factory below.
        ContextBoundFactory contextFactory = (ContextBoundFactory) (this.eventStore = ContextBoundFactory.create(
                this.applicationContext,
                EventClockFactory.create(),
                ResultProvider.create()));
        this.uploaderProvider = CachedProvider.of(ProviderFactory.create(this.applicationContext, contextFactory));
        this.configProvider = ConfigFactory.create(this.applicationContext, NonNullStringProvider.create(), ConfigValueFactory.create());
        this.clockProvider = CachedProvider.of(ContextValueFactory.create(this.applicationContext));
        // storageProvider needs configProvider and clockProvider, so both are set on the lines
        // above.
        this.storageProvider = CachedProvider.of(ExFactory.create(
                EventClockFactory.create(),
                ResultProvider.create(),
                AdProvider.create(),
                this.configProvider,
                this.clockProvider));
        // As with eventStore, the field and the typed local refer to the same factory.
        ProvidesFactory providesFactory = (ProvidesFactory) (this.preferencesProvider = ProvidesFactory.create(EventClockFactory.create()));
        ClientFactoryImpl clientFactoryImpl = (ClientFactoryImpl) (this.clientProvider = ClientFactoryImpl.create(
                this.applicationContext,
                this.storageProvider,
                providesFactory,
                ResultProvider.create()));
        this.eventProvider = EventProviderFactory.create(
                this.schedulerProvider,
                this.uploaderProvider,
                clientFactoryImpl,
                this.storageProvider,
                this.storageProvider);
        // storageProvider fills several parameters of this factory, all with the same source.
        this.requestFactory = DetectorFactory.create(
                this.applicationContext,
                this.uploaderProvider,
                this.storageProvider,
                this.clientProvider,
                this.schedulerProvider,
                this.storageProvider,
                EventClockFactory.create(),
                ResultProvider.create(),
                this.storageProvider);
        this.clientFactory = TaskFactory.create(
                this.schedulerProvider,
                this.storageProvider,
                this.clientProvider,
                this.storageProvider);
        // The transport comes last because it combines eventProvider, requestFactory and
        // clientFactory.
        this.transportProvider = CachedProvider.of(
                TransportRuntimeFactory.create(EventClockFactory.create(),
                ResultProvider.create(),
                this.eventProvider,
                this.requestFactory,
                this.clientFactory));
    }



    public static final class AppComponentBuilder implements Builder {
        public Context context;

        public AppComponentBuilder() {
        }

        @Override
        public final AppComponentBuilder setContext(Context context) {
            // A null Context is refused when it is set, not later at build time.
            this.context = Checks.checkNotNull(context);
            return this;
        }

        @Override
        public final SessionHandle build() {
            // Fails if setContext was never called; otherwise it creates a component whose
            // providers are already wired.
            Checks.checkBuilderRequirement(this.context, Context.class);
            return new AppComponent(this.context);
        }
    }
}
