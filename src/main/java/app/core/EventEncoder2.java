/*
 * Holds one shared encoder instance and three field descriptors: options, eventType and errorCode.
 * The static initializer builds them with ProtoWriter tags 1, 2 and 3. Each descriptor gets a new
 * ProtoWriter, so one tag cannot carry over into the next.
 */
package app.core;

public final class EventEncoder2 implements SharedMarker {
    public static final FieldDescriptor ERROR_CODE;
    public static final EventEncoder2 INSTANCE;
    public static final FieldDescriptor OPTIONS;
    public static final FieldDescriptor EVENT_TYPE;

    static {
        INSTANCE = new EventEncoder2();
        FieldDescriptor.Builder b = FieldDescriptor.builder("options");
        ProtoWriter d = new ProtoWriter();
        d.tag(1);
        OPTIONS = b.withProperty(d.build()).build();
        FieldDescriptor.Builder b2 = FieldDescriptor.builder("eventType");
        ProtoWriter d2 = new ProtoWriter();
        d2.tag(2);
        EVENT_TYPE = b2.withProperty(d2.build()).build();
        FieldDescriptor.Builder b3 = FieldDescriptor.builder("errorCode");
        ProtoWriter d3 = new ProtoWriter();
        d3.tag(3);
        ERROR_CODE = b3.withProperty(d3.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext encodingContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
