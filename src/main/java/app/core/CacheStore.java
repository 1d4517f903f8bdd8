package app.core;

/** The cache side of {@link AppSingletons}; no file reads anything from it yet. */
public final class CacheStore {
}
