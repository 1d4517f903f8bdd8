/*
 * Holds one shared encoder instance and four field descriptors: callingSource, supportedFormats,
 * durationMs and errorCode. The static initializer builds all four before any code can read the
 * public constants. Each descriptor pairs a named FieldDescriptor builder with a ProtoWriter
 * property carrying a tag from 1 to 4, in that order.
 */
package app.core;

public final class AnalyticsEventEncoder implements SharedMarker {
    public static final FieldDescriptor CALLING_SOURCE;
    public static final FieldDescriptor DURATION_MS;
    public static final FieldDescriptor ERROR_CODE;
    public static final AnalyticsEventEncoder INSTANCE;
    public static final FieldDescriptor SUPPORTED_FORMATS;

    static {
        INSTANCE = new AnalyticsEventEncoder();
        FieldDescriptor.Builder b = FieldDescriptor.builder("callingSource");
        ProtoWriter d = new ProtoWriter();
        // Each descriptor gets its own new ProtoWriter, so a tag set here cannot carry over into
        // the next descriptor's property.
        d.tag(1);
        CALLING_SOURCE = b.withProperty(d.build()).build();
        FieldDescriptor.Builder b2 = FieldDescriptor.builder("supportedFormats");
        ProtoWriter d2 = new ProtoWriter();
        d2.tag(2);
        SUPPORTED_FORMATS = b2.withProperty(d2.build()).build();
        FieldDescriptor.Builder b3 = FieldDescriptor.builder("durationMs");
        ProtoWriter d3 = new ProtoWriter();
        d3.tag(3);
        DURATION_MS = b3.withProperty(d3.build()).build();
        FieldDescriptor.Builder b4 = FieldDescriptor.builder("errorCode");
        ProtoWriter d4 = new ProtoWriter();
        d4.tag(4);
        ERROR_CODE = b4.withProperty(d4.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext encodingContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
