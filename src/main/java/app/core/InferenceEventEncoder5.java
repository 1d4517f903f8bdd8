package app.core;

public final class InferenceEventEncoder5 implements SharedMarker {

    /**
     * The class keeps no per-instance state, so one shared instance serves.
     */
    public static final InferenceEventEncoder5 INSTANCE = new InferenceEventEncoder5();

    static {
        // Tags 1 to 3 follow field order: logEventKey, eventCount, inferenceDurationStats.
        FieldDescriptor.Builder logEventKey = FieldDescriptor.builder("logEventKey");
        ProtoWriter logEventKeyTag = new ProtoWriter();
        logEventKeyTag.tag(1);
        logEventKey.withAnnotation(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCount = FieldDescriptor.builder("eventCount");
        ProtoWriter eventCountTag = new ProtoWriter();
        eventCountTag.tag(2);
        eventCount.withAnnotation(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStats = FieldDescriptor.builder("inferenceDurationStats");
        ProtoWriter inferenceDurationStatsTag = new ProtoWriter();
        inferenceDurationStatsTag.tag(3);
        inferenceDurationStats.withAnnotation(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void accept(Object value, Object context) {
        Casts.checkNull(value);
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
