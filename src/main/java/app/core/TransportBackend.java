package app.core;

import java.util.List;

/** Where the uploader sends a transport context's stored events; it answers how that went. */
public interface TransportBackend {
    BackendResponse send(TransportContext transportContext, List<TransportEvent> events);
}
