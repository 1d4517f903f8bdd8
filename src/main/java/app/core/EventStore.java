/*
 * Closable storage for transport events grouped by TransportContext. Events are persisted, listed,
 * counted, deleted or recorded as failures, and each context keeps a next call time.
 */
package app.core;

import java.io.Closeable;

public interface EventStore extends Closeable {

   Iterable loadTransportContexts();

   Iterable loadEvents(TransportContext requestEntry);

    boolean hasPendingEvents(TransportContext requestEntry);

    int countEvents();

    long getNextCallTime(TransportContext requestEntry);

    PersistedEvent persist(TransportContext requestEntry, TransportEvent event);

    void deleteEvents(Iterable persistedEvents);

    void setNextCallTime(TransportContext requestEntry, long time);

    void recordFailures(Iterable events);
}
