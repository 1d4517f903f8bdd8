/*
 * Singleton encoder exposed through INSTANCE. Its class initializer builds field descriptors for
 * logEventKey, eventCount and inferenceDurationStats with proto tags 1, 2 and 3, and stores none
 * of the built descriptors in a field.
 */
package app.core;

public final class InferenceStatsEncoder implements SharedMarker {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    static {
        FieldDescriptor.Builder keyBuilder = FieldDescriptor.builder("logEventKey");
        ProtoBuilder protoBuilder = new ProtoBuilder();
        protoBuilder.tag(1);
        keyBuilder.withProperty(protoBuilder.build()).build();
        FieldDescriptor.Builder countBuilder = FieldDescriptor.builder("eventCount");
        ProtoBuilder protoBuilder2 = new ProtoBuilder();
        protoBuilder2.tag(2);
        countBuilder.withProperty(protoBuilder2.build()).build();
        FieldDescriptor.Builder statsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ProtoBuilder protoBuilder3 = new ProtoBuilder();
        protoBuilder3.tag(3);
        statsBuilder.withProperty(protoBuilder3.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // obj is only null-checked, and obj2 must be a ValueEncoderContext or the cast throws
        // ClassCastException.
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
