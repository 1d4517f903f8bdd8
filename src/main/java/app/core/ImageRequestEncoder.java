package app.core;

/**
 * Stateless encoder shared through INSTANCE.
 */
public final class ImageRequestEncoder implements SharedMarker {
    public static final ImageRequestEncoder INSTANCE = new ImageRequestEncoder();

    static {
        // Descriptors for fields tagged 1 to 4, in declaration order; tag numbers must stay
        // unique.
        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        ProtoWriter errorCodeProto = new ProtoWriter();
        errorCodeProto.setTag(1);
        errorCode.proto(errorCodeProto.build()).build();

        FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
        ProtoWriter imageInfoProto = new ProtoWriter();
        imageInfoProto.setTag(2);
        imageInfo.proto(imageInfoProto.build()).build();

        FieldDescriptor.Builder isColdCall = FieldDescriptor.builder("isColdCall");
        ProtoWriter isColdCallProto = new ProtoWriter();
        isColdCallProto.setTag(3);
        isColdCall.proto(isColdCallProto.build()).build();

        FieldDescriptor.Builder params = FieldDescriptor.builder("params");
        ProtoWriter paramsProto = new ProtoWriter();
        paramsProto.setTag(4);
        params.proto(paramsProto.build()).build();
    }

    @Override
    public final void accept(Object obj, Object context) {
        // The null check on obj runs before the context is cast.
        Casts.checkNull(obj);
        ValueEncoderContext encoderContext = (ValueEncoderContext)context;
        throw null;
    }
}
