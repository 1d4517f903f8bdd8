package app.core;

/**
 * Singleton. The static block declares five properties with proto field numbers 1 to 5, in
 * declaration order.
 */
public final class DetectionRequestEncoder implements EventEncoder {
    public static final DetectionRequestEncoder instance = new DetectionRequestEncoder();

    static {
        // Field numbers identify fields on the wire, so they must stay unique and unchanged.
        PropertyDescriptor.Builder errorCode = PropertyDescriptor.builder("errorCode");
        ProtoWriter errorCodeTag = new ProtoWriter();
        errorCodeTag.setFieldNumber(1);
        errorCode.withProto(errorCodeTag.build()).build();
        PropertyDescriptor.Builder isColdCall = PropertyDescriptor.builder("isColdCall");
        ProtoWriter isColdCallTag = new ProtoWriter();
        isColdCallTag.setFieldNumber(2);
        isColdCall.withProto(isColdCallTag.build()).build();
        PropertyDescriptor.Builder inputsFormats = PropertyDescriptor.builder("inputsFormats");
        ProtoWriter inputsFormatsTag = new ProtoWriter();
        inputsFormatsTag.setFieldNumber(3);
        inputsFormats.withProto(inputsFormatsTag.build()).build();
        PropertyDescriptor.Builder outputFormats = PropertyDescriptor.builder("outputFormats");
        ProtoWriter outputFormatsTag = new ProtoWriter();
        outputFormatsTag.setFieldNumber(4);
        outputFormats.withProto(outputFormatsTag.build()).build();
        PropertyDescriptor.Builder options = PropertyDescriptor.builder("options");
        ProtoWriter optionsTag = new ProtoWriter();
        optionsTag.setFieldNumber(5);
        options.withProto(optionsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object objValue) {
        ArgumentChecks.checkNotNull(obj);
        EncoderContext value = (EncoderContext) objValue;
        throw null;
    }

}
