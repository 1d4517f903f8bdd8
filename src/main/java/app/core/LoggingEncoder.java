/*
 * Singleton encoder for a logging event whose four field descriptors are built during class
 * initialization and kept as public constants. Each descriptor pairs a field name with a
 * ProtoWriter-built tag property: errorCode is 1, imageInfo is 2, isColdCall is 3 and
 * detectorOptions is 4. INSTANCE is assigned before the descriptors, so the singleton exists while
 * they are being built.
 */
package app.core;

public final class LoggingEncoder implements SharedMarker {
    public static final LoggingEncoder INSTANCE;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor isColdCallDescriptor;
    public static final FieldDescriptor detectorOptionsDescriptor;

    static {
        LoggingEncoder loggingEncoder = new LoggingEncoder();
        INSTANCE = loggingEncoder;
        // Tags follow declaration order, and each descriptor is built from its own fresh
        // ProtoWriter, so no tag state carries over between fields.
        FieldDescriptor.Builder eventBuilderA = FieldDescriptor.builder("errorCode");
        ProtoWriter tagBuilderA = new ProtoWriter();
        tagBuilderA.tag(1);
        errorCodeDescriptor = eventBuilderA.withProperty(tagBuilderA.build()).build();
        FieldDescriptor.Builder eventBuilderA2 = FieldDescriptor.builder("imageInfo");
        ProtoWriter tagBuilderA2 = new ProtoWriter();
        tagBuilderA2.tag(2);
        imageInfoDescriptor = eventBuilderA2.withProperty(tagBuilderA2.build()).build();
        FieldDescriptor.Builder eventBuilderA3 = FieldDescriptor.builder("isColdCall");
        ProtoWriter tagBuilderA3 = new ProtoWriter();
        tagBuilderA3.tag(3);
        isColdCallDescriptor = eventBuilderA3.withProperty(tagBuilderA3.build()).build();
        FieldDescriptor.Builder eventBuilderA4 = FieldDescriptor.builder("detectorOptions");
        ProtoWriter tagBuilderA4 = new ProtoWriter();
        tagBuilderA4.tag(4);
        detectorOptionsDescriptor = eventBuilderA4.withProperty(tagBuilderA4.build()).build();
    }

    @Override // app.core.SharedMarker
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
