package app.core;

public final class InferenceEventEncoder5 implements SharedMarker {

    /**
     * The class keeps no per-instance state, so one shared instance serves.
     */
    public static final InferenceEventEncoder5 INSTANCE = new InferenceEventEncoder5();

    static {
        // Tags 1 to 3 follow field order: logEventKey, eventCount, inferenceDurationStats.
        FieldSpec.Builder logEventKey = FieldSpec.builder("logEventKey");
        ProtoWriter logEventKeyTag = new ProtoWriter();
        logEventKeyTag.tag(1);
        logEventKey.withAnnotation(logEventKeyTag.build()).build();
        FieldSpec.Builder eventCount = FieldSpec.builder("eventCount");
        ProtoWriter eventCountTag = new ProtoWriter();
        eventCountTag.tag(2);
        eventCount.withAnnotation(eventCountTag.build()).build();
        FieldSpec.Builder inferenceDurationStats = FieldSpec.builder("inferenceDurationStats");
        ProtoWriter inferenceDurationStatsTag = new ProtoWriter();
        inferenceDurationStatsTag.tag(3);
        inferenceDurationStats.withAnnotation(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void accept(Object value, Object context) {
        Casts.checkNull(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
