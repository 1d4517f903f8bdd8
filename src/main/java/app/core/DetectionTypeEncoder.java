/*
 * Singleton encoder whose static initializer builds, once, a field descriptor named
 * "detectionType" carrying tag 1. accept null-checks its first argument and casts the second to a
 * ValueEncoderContext.
 */
package app.core;

public final class DetectionTypeEncoder implements SharedMarker {
    public static final DetectionTypeEncoder INSTANCE = new DetectionTypeEncoder();
    public static final FieldDescriptor DESCRIPTOR;

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("detectionType");
        ProtoWriter tagBuilder = new ProtoWriter();
        tagBuilder.tag(1);
        DESCRIPTOR = builder.withProperty(tagBuilder.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext context = (ValueEncoderContext) obj2;
        throw null;
    }
}
