/*
 * Singleton encoder whose static initializer builds four field descriptors once, when the class
 * loads. They are errorCode, isColdCall, imageInfo and detectorOptions, tagged 1 through 4 in that
 * order. accept passes the object to Casts.checkNull and casts the second argument to
 * ValueEncoderContext.
 */
package app.core;

public final class DetectionEventEncoder2 implements SharedMarker {
    public static final DetectionEventEncoder2 INSTANCE = new DetectionEventEncoder2();

    static {
        ProtoWriter p0 = new ProtoWriter();
        p0.tag(1);
        FieldDescriptor.of("errorCode").withProperty(p0.build()).build();
        ProtoWriter p1 = new ProtoWriter();
        p1.tag(2);
        FieldDescriptor.of("isColdCall").withProperty(p1.build()).build();
        ProtoWriter p2 = new ProtoWriter();
        p2.tag(3);
        FieldDescriptor.of("imageInfo").withProperty(p2.build()).build();
        ProtoWriter p3 = new ProtoWriter();
        p3.tag(4);
        FieldDescriptor.of("detectorOptions").withProperty(p3.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext context = (ValueEncoderContext) obj2;
        throw null;
    }
}
