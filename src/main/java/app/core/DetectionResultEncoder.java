/*
 * Declares a shared encoder instance and, once at class load, builds descriptors for four named
 * fields numbered 1 to 4: errorCode, imageInfo, isColdCall and detectorOptions. Its accept method
 * checks the first argument and casts the second to a ValueEncoderContext.
 */
package app.core;

public final class DetectionResultEncoder implements SharedMarker {
    public static final DetectionResultEncoder instance = new DetectionResultEncoder();

    static {
        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        ProtoWriter errorCodeTag = new ProtoWriter();
        errorCodeTag.setFieldNumber(1);
        errorCode.withProto(errorCodeTag.build()).build();
        FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
        ProtoWriter imageInfoTag = new ProtoWriter();
        imageInfoTag.setFieldNumber(2);
        imageInfo.withProto(imageInfoTag.build()).build();
        FieldDescriptor.Builder isColdCall = FieldDescriptor.builder("isColdCall");
        ProtoWriter isColdCallTag = new ProtoWriter();
        isColdCallTag.setFieldNumber(3);
        isColdCall.withProto(isColdCallTag.build()).build();
        FieldDescriptor.Builder detectorOptions = FieldDescriptor.builder("detectorOptions");
        ProtoWriter detectorOptionsTag = new ProtoWriter();
        detectorOptionsTag.setFieldNumber(4);
        detectorOptions.withProto(detectorOptionsTag.build()).build();
    }

    @Override
    public final void accept(Object obj, Object objValue) {
        Casts.checkNull(obj);
        ValueEncoderContext value = (ValueEncoderContext) objValue;
        throw null;
    }

}
