package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the data transport's backends and their registry (the logging service can't be
 * had): each backend name gives a backend that keeps, in order, every event sent to it, and
 * answers that they were taken, with no wait before the next call.
 */
public final class MemoryBackend implements BackendLookup {
    /** The events received, by backend name. */
    public final Map<String, List<TransportEvent>> received = new LinkedHashMap<>();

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
