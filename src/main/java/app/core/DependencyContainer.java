package app.core;

import java.util.Set;

/** What a component's factory is handed: the runtime's other components, by type. */
public interface DependencyContainer {
    /** The instance of the component of this type, or null where none is registered. */
    Object get(Class<?> type);

    /** A provider that gives that instance when asked, made on first use. */
    ValueProvider2<?> provider(Class<?> type);

    /** The instances of every member of the set of this type. */
    Set<?> setOf(Class<?> type);
}
