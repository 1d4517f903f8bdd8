package app.core;

/** Makes a component's instance from the components it depends on. */
public interface InstanceFactory {
    Object create(DependencyContainer container);
}
