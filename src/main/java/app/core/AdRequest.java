package app.core;

/** The event store's limits, as AdModule gives them to the store; no file reads or shows their values. */
public final class AdRequest {
}
