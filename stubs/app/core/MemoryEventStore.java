package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the data transport's backend and its on-disk event store, which can't be had:
 * keeps in memory what the transport hands it, by transport context, until it is deleted.
 */
public class MemoryEventStore implements EventStore {
    public final Map<TransportContext, List<PersistedEvent>> events = new LinkedHashMap<>();
    public final Map<TransportContext, Long> nextCallTimes = new HashMap<>();
    public final Map<Long, Integer> failures = new HashMap<>();
    public long nextId = 1;

    @Override
    public synchronized Iterable loadTransportContexts() {
        return new ArrayList<>(events.keySet());
    }

    @Override
    public synchronized Iterable loadEvents(TransportContext context) {
        List<PersistedEvent> list = events.get(context);
        return list == null ? new ArrayList<PersistedEvent>() : new ArrayList<>(list);
    }

    @Override
    public synchronized boolean hasPendingEvents(TransportContext context) {
        List<PersistedEvent> list = events.get(context);
        return list != null && !list.isEmpty();
    }

    @Override
    public synchronized int countEvents() {
        int n = 0;
        for (List<PersistedEvent> list : events.values()) {
            n += list.size();
        }
        return n;
    }

    @Override
    public synchronized long getNextCallTime(TransportContext context) {
        Long time = nextCallTimes.get(context);
        return time == null ? 0 : time;
    }

    @Override
    public synchronized PersistedEvent persist(TransportContext context, TransportEvent event) {
        PersistedEvent persisted = new PersistedEvent(nextId++, context, event);
        events.computeIfAbsent(context, c -> new ArrayList<>()).add(persisted);
        return persisted;
    }

    @Override
    public synchronized void deleteEvents(Iterable persistedEvents) {
        for (Object o : persistedEvents) {
            PersistedEvent event = (PersistedEvent) o;
            List<PersistedEvent> list = events.get(event.transportContext);
            if (list != null) {
                list.remove(event);
            }
        }
    }

    @Override
    public synchronized void setNextCallTime(TransportContext context, long time) {
        nextCallTimes.put(context, time);
    }

    @Override
    public synchronized void recordFailures(Iterable persistedEvents) {
        for (Object o : persistedEvents) {
            failures.merge(((PersistedEvent) o).id, 1, Integer::sum);
        }
    }

    @Override
    public synchronized void close() {
    }
}
