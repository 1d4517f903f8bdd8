/*
 * Provides one shared instance; its static initializer builds field descriptors named metric and
 * result, giving them the numbers 1 and 2 through separate ProtoWriter instances.
 */
package app.core;

public final class MetricsRegistrar implements SharedMarker {
    /** Default instance of the class. */
    public static final MetricsRegistrar INSTANCE = new MetricsRegistrar();

    static {
        FieldDescriptor.Builder metricBuilder = FieldDescriptor.a("metric");
        ProtoWriter writer = new ProtoWriter();
        writer.a(1);
        metricBuilder.b(writer.b()).a();
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.a("result");
        ProtoWriter resultWriter = new ProtoWriter();
        resultWriter.a(2);
        resultBuilder.b(resultWriter.b()).a();
    }

    @Override
    public final void accept(Object value, Object output) {
        Casts.checkNull(value);
        ValueEncoderContext ctx = (ValueEncoderContext) output;
        throw null;
    }
}
