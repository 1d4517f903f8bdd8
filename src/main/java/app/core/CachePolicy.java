package app.core;

/** The event store's storage figures that a {@link Request} carries. */
public interface CachePolicy {
}
