package app.core;

/** Where the events that a {@link Request} reports on were counted (its time window). */
public interface RequestSource {
}
