package app.core;

/**
 * Singleton. The static block declares four properties with proto field numbers 1 to 4, in
 * declaration order.
 */
public final class DetectionResultEncoder implements EventEncoder {
    public static final DetectionResultEncoder instance = new DetectionResultEncoder();

    static {
        // Field numbers identify fields on the wire, so they must stay unique and unchanged.
        PropertyDescriptor.Builder errorCode = PropertyDescriptor.builder("errorCode");
        ProtoWriter errorCodeTag = new ProtoWriter();
        errorCodeTag.setFieldNumber(1);
        errorCode.withProto(errorCodeTag.build()).build();
        PropertyDescriptor.Builder imageInfo = PropertyDescriptor.builder("imageInfo");
        ProtoWriter imageInfoTag = new ProtoWriter();
        imageInfoTag.setFieldNumber(2);
        imageInfo.withProto(imageInfoTag.build()).build();
        PropertyDescriptor.Builder isColdCall = PropertyDescriptor.builder("isColdCall");
        ProtoWriter isColdCallTag = new ProtoWriter();
        isColdCallTag.setFieldNumber(3);
        isColdCall.withProto(isColdCallTag.build()).build();
        PropertyDescriptor.Builder detectorOptions = PropertyDescriptor.builder("detectorOptions");
        ProtoWriter detectorOptionsTag = new ProtoWriter();
        detectorOptionsTag.setFieldNumber(4);
        detectorOptions.withProto(detectorOptionsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object objValue) {
        ArgumentChecks.checkNotNull(obj);
        EncoderContext value = (EncoderContext) objValue;
        throw null;
    }

}
