package app.core;

public final class ComponentFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer container) {
        // Each call builds a new LoggerHolder around the container's MlKitContext.
        return new LoggerHolder((MlKitContext) container.get(MlKitContext.class));
    }
}
