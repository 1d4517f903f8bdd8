package app.core;

import java.util.Set;

/**
 * The factory of transports that EventTransport.newFactory gives for a target: each transport
 * sends under the target's context through the runtime, in an encoding the target supports.
 */
public final class SchemaFactoryImpl implements SchemaFactory {
    public final Set supportedEncodings;
    public final TransportContext context;
    public final EventTransport runtime;

    public SchemaFactoryImpl(Set supportedEncodings, TransportContext context, EventTransport runtime) {
        this.supportedEncodings = supportedEncodings;
        this.context = context;
        this.runtime = runtime;
    }

    /** Refuses an encoding the target doesn't support. */
    @Override
    public FieldSchema create(String name, Class type, Encoding encoding, UnaryFunction converter) {
        if (!supportedEncodings.contains(encoding)) {
            throw new IllegalArgumentException("Encoding " + encoding.name + " is not supported here");
        }
        return new FieldSchema(name, type, encoding, converter, context, runtime);
    }
}
