/*
 * Holds one shared encoder instance and three static field descriptors, errorCode, imageInfo and
 * isColdCall, built once in the static initializer. Each descriptor pairs the field name with a
 * tag property made by ProtoWriter, numbered 1, 2 and 3 in that order.
 */
package app.core;

public final class ErrorEventEncoder4 implements SharedMarker {
    public static final ErrorEventEncoder4 instance;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor isColdCallDescriptor;

    @Override
    public final void accept(Object value, Object encoderContext) {
        Casts.checkNull(value);
        ValueEncoderContext context = (ValueEncoderContext) encoderContext;
        throw null;
    }

    static {
        instance = new ErrorEventEncoder4();
        // Each builder is used once: a ProtoWriter gets its tag, its built property is attached to
        // the named builder, and build() gives the descriptor stored in the static field.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoWriter errorCodeTag = new ProtoWriter();
        errorCodeTag.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtoWriter imageInfoTag = new ProtoWriter();
        imageInfoTag.tag(2);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        ProtoWriter isColdCallTag = new ProtoWriter();
        isColdCallTag.tag(3);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
    }
}
