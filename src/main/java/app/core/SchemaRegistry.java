/*
 * Caches one Schema per message class in a concurrent map and shares it through DEFAULT. On a
 * cache miss, schemaFor asks DefaultSchemaFactory to create a schema and stores it with
 * putIfAbsent. Callers racing on the same class therefore all get the first schema stored.
 * schemaForMessage looks up by the message's runtime class.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry
{
    public static final SchemaRegistry DEFAULT = new SchemaRegistry();
    public final ConcurrentMap<Class<?>, Schema<?>> schemaCache;
    public final MessageInfoFactory schemaFactory;

    /**
     * Returns the default schema registry.
     */
    public static SchemaRegistry getInstance()
    {
        return DEFAULT;
    }

    public final Schema<?> schemaFor(Class<?> messageType)
    {
        Validate.checkNotNull(messageType, "messageType");
        Schema<?> schema = (Schema<?>) schemaCache.get(messageType);
        if (schema != null)
        {
            return schema;
        }
        schema = schemaFactory.create(messageType);
        Validate.checkNotNull(messageType, "messageType");
        Validate.checkNotNull(schema, "schema");
        // If two threads both miss and create schemas, the second putIfAbsent returns the first
        // thread's schema, and the second thread's schema is dropped.
        Schema<?> previous = schemaCache.putIfAbsent(messageType, schema);
        return previous != null ? previous : schema;
    }

    public final <T> Schema<T> schemaForMessage(T message)
    {
        return (Schema<T>) schemaFor(message.getClass());
    }


    public SchemaRegistry()
    {
        schemaCache = new ConcurrentHashMap<>();
        schemaFactory = new DefaultSchemaFactory();
    }
}
