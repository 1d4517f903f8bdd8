/*
 * Encoder whose static initializer builds field descriptors for "request", "result" and
 * "durationMs", giving each a ProtoBuilder tag property. encode checks the value with
 * Preconditions.checkNull and casts the context to ValueEncoderContext.
 */
package app.core;

public final class RequestEncoder implements Encoder2 {

    public static final RequestEncoder INSTANCE = new RequestEncoder();

    static {
        FieldDescriptor.Builder requestBuilder = FieldDescriptor.of("request");
        ProtoBuilder requestTag = new ProtoBuilder();
        // Tags 1, 2 and 3 follow the order request, result, durationMs.
        requestTag.setTag(1);
        requestBuilder.withProperty(requestTag.build()).build();

        FieldDescriptor.Builder resultBuilder = FieldDescriptor.of("result");
        ProtoBuilder resultTag = new ProtoBuilder();
        resultTag.setTag(2);
        resultBuilder.withProperty(resultTag.build()).build();

        FieldDescriptor.Builder durationBuilder = FieldDescriptor.of("durationMs");
        ProtoBuilder durationTag = new ProtoBuilder();
        durationTag.setTag(3);
        durationBuilder.withProperty(durationTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Preconditions.checkNull(value);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
