/*
 * Singleton SharedMarker. Its static initializer builds field descriptors named logEventKey,
 * eventCount and inferenceDurationStats, tagged 1, 2 and 3. Each is built from a ProtoWriter
 * carrying its tag.
 */
package app.core;

public final class InferenceEventEncoder4 implements SharedMarker {
    /**
     * Shared instance; the class has no fields, so one instance serves every caller.
     */
    public static final InferenceEventEncoder4 INSTANCE = new InferenceEventEncoder4();
    
    static {
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("logEventKey");
        ProtoWriter writer1 = new ProtoWriter();
        writer1.tag(1);
        builder1.withProperty(writer1.build())
                .build();

        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        ProtoWriter writer2 = new ProtoWriter();
        writer2.tag(2);
        builder2.withProperty(writer2.build())
                .build();

        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        ProtoWriter writer3 = new ProtoWriter();
        writer3.tag(3);
        builder3.withProperty(writer3.build())
                .build();
    }

    @Override
    public final void accept(Object obj, Object object2) {
        Casts.checkNull(obj);
        // The second argument must be a ValueEncoderContext, or the cast throws
        // ClassCastException.
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) object2;
        throw null;
    }
}
