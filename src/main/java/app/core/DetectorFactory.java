/*
 * Supplier that wires an EventDispatcher from nine ValueProviders. Each get() pulls one value from
 * every provider, casts it and passes them all to the constructor. Which provider supplies which
 * argument is fixed by position in get(), not by the field names.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class DetectorFactory implements Supplier {
    public final ValueProvider optionsProvider;
    public final ValueProvider contextProvider;
    public final ValueProvider executorProvider;
    public final ValueProvider dataProvider;
    public final ValueProvider metaProvider;
    public final ValueProvider taskProvider;
    public final ValueProvider clientProvider;
    public final ValueProvider loaderProvider;
    public final ValueProvider detectorProvider;

    /**
     * get() reads the providers as follows: optionsProvider gives the Context, contextProvider the
     * BackendLookup, detectorProvider the EventStore, executorProvider the WorkScheduler and
     * dataProvider the Executor. taskProvider gives the LockGuard, clientProvider the event clock,
     * loaderProvider the monotonic clock and metaProvider the EventSink2. A provider of the wrong
     * type fails with ClassCastException in get(), not here.
     */
    public DetectorFactory(ValueProvider optionsProvider, ValueProvider contextProvider, ValueProvider detectorProvider, ValueProvider executorProvider, ValueProvider dataProvider, ValueProvider taskProvider, ValueProvider clientProvider, ValueProvider loaderProvider, ValueProvider metaProvider) {
        this.optionsProvider = optionsProvider;
        this.contextProvider = contextProvider;
        this.detectorProvider = detectorProvider;
        this.executorProvider = executorProvider;
        this.dataProvider = dataProvider;
        this.taskProvider = taskProvider;
        this.clientProvider = clientProvider;
        this.loaderProvider = loaderProvider;
        this.metaProvider = metaProvider;
    }

    public static DetectorFactory create(ValueProvider optionsProvider, ValueProvider contextProvider, ValueProvider detectorProvider, ValueProvider executorProvider, ValueProvider dataProvider, ValueProvider taskProvider, ValueProvider clientProvider, ValueProvider loaderProvider, ValueProvider metaProvider) {
        return new DetectorFactory(optionsProvider, contextProvider, detectorProvider, executorProvider, dataProvider, taskProvider, clientProvider, loaderProvider, metaProvider);
    }

    public static EventDispatcher createDetector(Context context, BackendLookup backendLookup, EventStore eventStore, WorkScheduler client, Executor executor, LockGuard meta, Clock2 eventClock, Clock2 monotonicClock, EventSink2 callback) {
        return new EventDispatcher(context, backendLookup, eventStore, client, executor, meta, eventClock, monotonicClock, callback);
    }

    /**
     * Each call asks every provider again and builds a new EventDispatcher; nothing is cached.
     */
    @Override
    public EventDispatcher get() {
        return createDetector((Context) this.optionsProvider.get(), (BackendLookup) this.contextProvider.get(), (EventStore) this.detectorProvider.get(), (WorkScheduler) this.executorProvider.get(), (Executor) this.dataProvider.get(), (LockGuard) this.taskProvider.get(), (Clock2) this.clientProvider.get(), (Clock2) this.loaderProvider.get(), (EventSink2) this.metaProvider.get());
    }
}
