package app.core;

/** Makes a component's instance from providers of the components it depends on. */
public interface ModelFactory {
    Object create(ModelContext modelContext);
}
