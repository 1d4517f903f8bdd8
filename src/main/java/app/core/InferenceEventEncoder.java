/*
 * A singleton SharedMarker for aggregated inference events. Its static block defines three field
 * descriptors: logEventKey with tag 1, eventCount with tag 2 and inferenceDurationStats with tag
 * 3.
 */
package app.core;

public final class InferenceEventEncoder implements SharedMarker {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        // The second argument must be a ValueEncoderContext, or this cast throws
        // ClassCastException.
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }

    static {
        // Each descriptor pairs a field name with the tag number set on a ProtoWriter, numbered 1
        // to 3 in the order declared here.
        FieldDescriptor.Builder builderKey = FieldDescriptor.builder("logEventKey");
        ProtoWriter writerKey = new ProtoWriter();
        writerKey.tag(1);
        builderKey.withProperty(writerKey.build()).build();

        FieldDescriptor.Builder builderEventCount = FieldDescriptor.builder("eventCount");
        ProtoWriter writerEventCount = new ProtoWriter();
        writerEventCount.tag(2);
        builderEventCount.withProperty(writerEventCount.build()).build();

        FieldDescriptor.Builder builderStats = FieldDescriptor.builder("inferenceDurationStats");
        ProtoWriter writerStats = new ProtoWriter();
        writerStats.tag(3);
        builderStats.withProperty(writerStats.build()).build();
    }
}
