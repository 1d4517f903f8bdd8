/*
 * Provides a shared singleton encoder for an error record. The static initializer builds two field
 * descriptors: "errorSpace" with tag 1 and "errorCode" with tag 2. Each tag number is set on a
 * ProtoWriter before being attached. accept takes the value and a ValueEncoderContext.
 */
package app.core;

public final class ErrorEncoder implements SharedMarker {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();
    public static final FieldDescriptor SPACE_DESCRIPTOR;
    public static final FieldDescriptor CODE_DESCRIPTOR;

    static {
        ProtoWriter spaceTag = new ProtoWriter();
        spaceTag.setTag(1);
        SPACE_DESCRIPTOR = FieldDescriptor.create("errorSpace").withTag(spaceTag.build()).build();
        ProtoWriter codeTag = new ProtoWriter();
        codeTag.setTag(2);
        CODE_DESCRIPTOR = FieldDescriptor.create("errorCode").withTag(codeTag.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
