/*
 * Holds a shared INSTANCE and three static field descriptors named logEventKey, eventCount and
 * inferenceDurationStats, tagged 1, 2 and 3. accept checks value with Casts.checkNull and casts
 * target to ValueEncoderContext.
 */
package app.core;

public final class InferenceEventEncoder2 implements SharedMarker {
    public final static InferenceEventEncoder2 INSTANCE = new InferenceEventEncoder2();
    public final static FieldDescriptor logEventKeyDescriptor;
    public final static FieldDescriptor eventCountDescriptor;
    public final static FieldDescriptor inferenceDurationDescriptor;

    static {
        // Every descriptor is built the same way: a builder for the field name, a ProtoWriter
        // given the tag, and the built tag attached as a property. The names and tag numbers pair
        // up in declaration order.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        ProtoWriter logEventKeyTag = new ProtoWriter();
        logEventKeyTag.tag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        ProtoWriter eventCountTag = new ProtoWriter();
        eventCountTag.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ProtoWriter inferenceDurationTag = new ProtoWriter();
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
