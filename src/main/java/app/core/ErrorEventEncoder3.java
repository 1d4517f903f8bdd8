/*
 * Singleton SharedMarker whose class initializer declares four field descriptors: errorCode,
 * imageInfo, isColdCall and options. Each carries a ProtoWriter annotation with tag 1 to 4, in
 * that order.
 */
package app.core;

public final class ErrorEventEncoder3 implements SharedMarker {

    public static final ErrorEventEncoder3 INSTANCE = new ErrorEventEncoder3();

    static {
        // Each field name gets its tag through a fresh ProtoWriter, and that writer's build()
        // result becomes the descriptor's annotation.
        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        ProtoWriter errorCodeTag = new ProtoWriter();
        errorCodeTag.tag(1);
        errorCode.withAnnotation(errorCodeTag.build()).build();
        FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
        ProtoWriter imageInfoTag = new ProtoWriter();
        imageInfoTag.tag(2);
        imageInfo.withAnnotation(imageInfoTag.build()).build();
        FieldDescriptor.Builder isColdCall = FieldDescriptor.builder("isColdCall");
        ProtoWriter isColdCallTag = new ProtoWriter();
        isColdCallTag.tag(3);
        isColdCall.withAnnotation(isColdCallTag.build()).build();
        FieldDescriptor.Builder options = FieldDescriptor.builder("options");
        ProtoWriter optionsTag = new ProtoWriter();
        optionsTag.tag(4);
        options.withAnnotation(optionsTag.build()).build();
    }

    @Override
    public final void accept(Object value, Object context) {
        Casts.checkNull(value);
        // The context must be a ValueEncoderContext; any other type fails this cast with a
        // ClassCastException.
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
