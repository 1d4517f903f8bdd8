package app.core;

/**
 * A transport that SchemaFactory.create makes: the name its events are sent under, their type,
 * encoding and converter, its context and the runtime it sends through. No file calls a member
 * of it yet.
 */
public final class FieldSchema {
    public final String name;
    public final Class type;
    public final Encoding encoding;
    public final UnaryFunction converter;
    public final TransportContext context;
    public final EventTransport runtime;

    public FieldSchema(String name, Class type, Encoding encoding, UnaryFunction converter,
            TransportContext context, EventTransport runtime) {
        this.name = name;
        this.type = type;
        this.encoding = encoding;
        this.converter = converter;
        this.context = context;
        this.runtime = runtime;
    }
}
