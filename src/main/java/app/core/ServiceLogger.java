package app.core;

/** A service's logger, by the service's name. */
public final class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }
}
