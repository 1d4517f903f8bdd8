/*
 * Declares a shared encoder instance and, once at class load, builds descriptors for five named
 * fields, numbered 1 to 5 in the order errorCode, isColdCall, inputsFormats, outputFormats and
 * options. The accept method checks its first argument through Casts.checkNull and treats the
 * second as a ValueEncoderContext.
 */
package app.core;

public final class DetectionRequestEncoder implements SharedMarker {
    public static final DetectionRequestEncoder instance = new DetectionRequestEncoder();

    static {
        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        ProtoWriter errorCodeTag = new ProtoWriter();
        errorCodeTag.setFieldNumber(1);
        errorCode.withProto(errorCodeTag.build()).build();
        FieldDescriptor.Builder isColdCall = FieldDescriptor.builder("isColdCall");
        ProtoWriter isColdCallTag = new ProtoWriter();
        isColdCallTag.setFieldNumber(2);
        isColdCall.withProto(isColdCallTag.build()).build();
        FieldDescriptor.Builder inputsFormats = FieldDescriptor.builder("inputsFormats");
        ProtoWriter inputsFormatsTag = new ProtoWriter();
        inputsFormatsTag.setFieldNumber(3);
        inputsFormats.withProto(inputsFormatsTag.build()).build();
        FieldDescriptor.Builder outputFormats = FieldDescriptor.builder("outputFormats");
        ProtoWriter outputFormatsTag = new ProtoWriter();
        outputFormatsTag.setFieldNumber(4);
        outputFormats.withProto(outputFormatsTag.build()).build();
        FieldDescriptor.Builder options = FieldDescriptor.builder("options");
        ProtoWriter optionsTag = new ProtoWriter();
        optionsTag.setFieldNumber(5);
        options.withProto(optionsTag.build()).build();
    }

    @Override
    public final void accept(Object obj, Object objValue) {
        // The object is checked first, then the second argument is cast, so a wrong type there
        // fails with a ClassCastException.
        Casts.checkNull(obj);
        ValueEncoderContext value = (ValueEncoderContext) objValue;
        throw null;
    }

}
