package app.core;

/** The analytics side of {@link AppSingletons}; no file reads anything from it yet. */
public final class AnalyticsStore {
}
