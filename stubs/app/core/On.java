package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the data transport's backend registry and its backends (the logging service can't
 * be had), as ProviderFactory makes it: each backend name gives a backend that keeps, in order,
 * every event sent to it, and answers that they were taken, with no wait before the next call.
 */
public final class On implements BackendLookup {
    public final Context context;
    public final ClockedContextFactory creationContext;
    /** The events received, by backend name. */
    public final Map<String, List<TransportEvent>> received = new LinkedHashMap<>();

    public On(Context context, ClockedContextFactory creationContext) {
        this.context = context;
        this.creationContext = creationContext;
    }

    @Override
    public TransportBackend get(String backendName) {
        return (transportContext, events) -> {
            synchronized (received) {
                received.computeIfAbsent(backendName, name -> new ArrayList<>()).addAll(events);
            }
            return BackendResponse.ok(0);
        };
    }
}
