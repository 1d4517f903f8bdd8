package app.core;

/** Finds the transport backend by the name that a transport context gives. */
public interface BackendLookup {
    TransportBackend get(String backendName);
}
