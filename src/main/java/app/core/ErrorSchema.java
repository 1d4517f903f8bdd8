/*
 * Shared schema for an errorSpace field tagged 1 and an errorCode field tagged 2, whose
 * descriptors the static block builds once at class load. accept checks the value and casts its
 * context to ValueEncoderContext.
 */
package app.core;

public final class ErrorSchema implements SharedMarker {

    public static final ErrorSchema INSTANCE = new ErrorSchema();

    // The descriptors are built but not kept.
    static {
        FieldDescriptor.Builder errorSpaceBuilder = FieldDescriptor.builder("errorSpace");
        ProtoWriter errorSpaceTag = new ProtoWriter();
        // The tag number is set on a ProtoWriter whose built result becomes the descriptor's
        // property.
        errorSpaceTag.tag(1);
        errorSpaceBuilder.withProperty(errorSpaceTag.build()).build();

        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoWriter errorCodeTag = new ProtoWriter();
        errorCodeTag.tag(2);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void accept(Object value, Object encoderContext2) {
        Casts.checkNull(value);
        ValueEncoderContext encoderContext = (ValueEncoderContext) encoderContext2;
        throw null;
    }
}
