/*
 * Creates a ClassMap.Binding that ties AbstractWrapper to the LoggerHolder taken from the given
 * model context.
 */
package app.core;

public final class EventModelFactory implements ModelFactory {
    @Override
    public final Object create(ModelContext modelContext) {
        return new ClassMap.Binding(AbstractWrapper.class, modelContext.get(LoggerHolder.class));
    }
}
