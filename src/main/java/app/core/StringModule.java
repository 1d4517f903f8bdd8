package app.core;

/** The event store's name (no file shows it: "transport_events", a guess). */
public abstract class StringModule {
    public static String provideValue() {
        return "transport_events";
    }
}
