/*
 * Singleton encoder whose static block builds field descriptors for logEventKey, eventCount and
 * inferenceDurationStats. These carry proto field numbers 1, 2 and 3 in that order. accept checks
 * the value with Casts.checkNull and takes the context as a ValueEncoderContext.
 */
package app.core;

public final class InferenceStatsEncoder3 implements SharedMarker {
    public static final InferenceStatsEncoder3 INSTANCE = new InferenceStatsEncoder3();

    static {
        // Each descriptor pairs a field name with a property made by a fresh ProtoWriter holding
        // that field's number.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        ProtoWriter protoWriter = new ProtoWriter();
        protoWriter.setFieldNumber(1);
        builder.withProperty(protoWriter.build()).build();
        builder = FieldDescriptor.builder("eventCount");
        protoWriter = new ProtoWriter();
        protoWriter.setFieldNumber(2);
        builder.withProperty(protoWriter.build()).build();
        builder = FieldDescriptor.builder("inferenceDurationStats");
        protoWriter = new ProtoWriter();
        protoWriter.setFieldNumber(3);
        builder.withProperty(protoWriter.build()).build();
    }

    @Override
    public final void accept(Object value, Object context) {
        Casts.checkNull(value);
        ValueEncoderContext dataEncoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
