package app.core;

/**
 * Stateless encoder shared through INSTANCE.
 */
public final class LogEventEncoder2 implements SharedMarker {
    public static final LogEventEncoder2 INSTANCE = new LogEventEncoder2();

    static {
        // Descriptors for fields tagged 1 to 3, in declaration order; tag numbers must stay
        // unique.
        FieldDescriptor.Builder logEventKey = FieldDescriptor.builder("logEventKey");
        ProtoWriter logEventKeyProto = new ProtoWriter();
        logEventKeyProto.setTag(1);
        logEventKey.proto(logEventKeyProto.build()).build();

        FieldDescriptor.Builder eventCount = FieldDescriptor.builder("eventCount");
        ProtoWriter eventCountProto = new ProtoWriter();
        eventCountProto.setTag(2);
        eventCount.proto(eventCountProto.build()).build();

        FieldDescriptor.Builder inferenceDurationStats = FieldDescriptor.builder("inferenceDurationStats");
        ProtoWriter inferenceDurationStatsProto = new ProtoWriter();
        inferenceDurationStatsProto.setTag(3);
        inferenceDurationStats.proto(inferenceDurationStatsProto.build()).build();
    }

    @Override
    public final void accept(Object obj, Object context) {
        // The null check on obj runs before the context is cast.
        Casts.checkNull(obj);
        ValueEncoderContext encoderContext = (ValueEncoderContext)context;
        throw null;
    }
}
