package app.core;

public final class InferenceEventEncoder2 implements SharedMarker {
    public final static InferenceEventEncoder2 INSTANCE = new InferenceEventEncoder2();
    public final static EventRegistry logEventKeyDescriptor;
    public final static EventRegistry eventCountDescriptor;
    public final static EventRegistry inferenceDurationDescriptor;

    static {
        EventRegistry.Builder logEventKeyBuilder = EventRegistry.builder("logEventKey");
        ProtoFieldBuilder logEventKeyTag = new ProtoFieldBuilder();
        logEventKeyTag.tag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyTag.build()).build();
        EventRegistry.Builder eventCountBuilder = EventRegistry.builder("eventCount");
        ProtoFieldBuilder eventCountTag = new ProtoFieldBuilder();
        eventCountTag.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountTag.build()).build();
        EventRegistry.Builder inferenceDurationBuilder = EventRegistry.builder("inferenceDurationStats");
        ProtoFieldBuilder inferenceDurationTag = new ProtoFieldBuilder();
        inferenceDurationTag.tag(3);
        inferenceDurationDescriptor = inferenceDurationBuilder.withProperty(inferenceDurationTag.build()).build();
    }

    @Override
    public final void accept(Object value, Object target) {
        Casts.checkNull(value);
        ValueEncoderContext context = (ValueEncoderContext) target;
        throw null;
    }
}
