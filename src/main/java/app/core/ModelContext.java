package app.core;

/** What a ModelFactory is handed: a provider of the component of each type. */
public interface ModelContext {
    ValueProvider2<?> get(Class<?> type);
}
