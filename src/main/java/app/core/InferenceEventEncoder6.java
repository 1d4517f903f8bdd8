package app.core;

public final class InferenceEventEncoder6 implements SharedMarker {
    /**
     * Shared stateless instance.
     */
    public static final InferenceEventEncoder6 INSTANCE = new InferenceEventEncoder6();

    static {
        // Field descriptors, in tag order: logEventKey 1, eventCount 2, inferenceDurationStats 3.
        EventBuilder.Builder logEventKeyDescriptor = EventBuilder.builder("logEventKey");
        ProtoWriter logEventKeyWriter = new ProtoWriter();
        logEventKeyWriter.setTag(1);
        logEventKeyDescriptor.withProperty(logEventKeyWriter.build()).build();

        // Each field uses its own writer, so a tag never carries over to the next descriptor.
        EventBuilder.Builder eventCountDescriptor = EventBuilder.builder("eventCount");
        ProtoWriter eventCountWriter = new ProtoWriter();
        eventCountWriter.setTag(2);
        eventCountDescriptor.withProperty(eventCountWriter.build()).build();

        EventBuilder.Builder inferenceDurationStatsDescriptor = EventBuilder.builder("inferenceDurationStats");
        ProtoWriter inferenceDurationStatsWriter = new ProtoWriter();
        inferenceDurationStatsWriter.setTag(3);
        inferenceDurationStatsDescriptor.withProperty(inferenceDurationStatsWriter.build()).build();
    }

    @Override
    public final void encode(Object inferenceEvent, Object encoderContext) {
        Casts.checkNull(inferenceEvent);
        ValueEncoderContext ctx = (ValueEncoderContext) encoderContext;
        throw null;
    }
}
