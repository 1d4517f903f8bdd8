/*
 * Encoder singleton that, when the class loads, builds three field descriptors: errorCode,
 * isColdCall and imageInfo, with proto field numbers 1, 2 and 3. accept checks its first argument
 * with Casts.checkNull and casts the second to a ValueEncoderContext.
 */
package app.core;

public final class ProtoConfigEncoder implements SharedMarker {
    public static final ProtoConfigEncoder INSTANCE = new ProtoConfigEncoder();

    static {
        // Each descriptor is built by setting the field number on a new ProtoWriter and attaching
        // the result to the named builder.
        FieldDescriptor.Builder errorCode = FieldDescriptor.named("errorCode");
        ProtoWriter protoWriter = new ProtoWriter();
        protoWriter.setFieldNumber(1);
        errorCode.setProto(protoWriter.build()).build();
        FieldDescriptor.Builder isColdCall = FieldDescriptor.named("isColdCall");
        ProtoWriter protoWriter2 = new ProtoWriter();
        protoWriter2.setFieldNumber(2);
        isColdCall.setProto(protoWriter2.build()).build();
        FieldDescriptor.Builder imageInfo = FieldDescriptor.named("imageInfo");
        ProtoWriter protoWriter3 = new ProtoWriter();
        protoWriter3.setFieldNumber(3);
        imageInfo.setProto(protoWriter3.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext context = (ValueEncoderContext) obj2;
        throw null;
    }
}
