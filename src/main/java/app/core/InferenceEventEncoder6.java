/*
 * Singleton encoder for inference events. Its static block builds field descriptors for
 * logEventKey, eventCount and inferenceDurationStats with proto tags 1, 2 and 3, each with its own
 * ProtoWriter.
 */
package app.core;

public final class InferenceEventEncoder6 implements SharedMarker {
    public static final InferenceEventEncoder6 INSTANCE = new InferenceEventEncoder6();

    static {
        // The tag set on each writer is the field's number in the encoded message, so the three
        // tags must stay distinct.
        FieldDescriptor.Builder logEventKeyDescriptor = FieldDescriptor.builder("logEventKey");
        ProtoWriter logEventKeyWriter = new ProtoWriter();
        logEventKeyWriter.setTag(1);
        logEventKeyDescriptor.withProperty(logEventKeyWriter.build()).build();

        FieldDescriptor.Builder eventCountDescriptor = FieldDescriptor.builder("eventCount");
        ProtoWriter eventCountWriter = new ProtoWriter();
        eventCountWriter.setTag(2);
        eventCountDescriptor.withProperty(eventCountWriter.build()).build();

        FieldDescriptor.Builder inferenceDurationStatsDescriptor = FieldDescriptor.builder("inferenceDurationStats");
        ProtoWriter inferenceDurationStatsWriter = new ProtoWriter();
        inferenceDurationStatsWriter.setTag(3);
        inferenceDurationStatsDescriptor.withProperty(inferenceDurationStatsWriter.build()).build();
    }

    @Override
    public final void accept(Object inferenceEvent, Object encoderContext) {
        Casts.checkNull(inferenceEvent);
        // The context must be a ValueEncoderContext, or the cast throws ClassCastException.
        ValueEncoderContext ctx = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
