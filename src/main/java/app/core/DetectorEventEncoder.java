/*
 * Singleton encoder for a detector event made of three named fields, each given a proto tag when
 * the class is initialized. INSTANCE is assigned first, so it exists before any field descriptor
 * is built.
 */
package app.core;

public final class DetectorEventEncoder implements SharedMarker {
    public static final DetectorEventEncoder INSTANCE;

    static {
        DetectorEventEncoder detectorEventEncoder = new DetectorEventEncoder();
        INSTANCE = detectorEventEncoder;
        // Field names are paired with tags in order: detectorOptions is 1, eventType is 2 and
        // errorCode is 3.
        FieldDescriptor.Builder eventBuilderA = FieldDescriptor.builder("detectorOptions");
        ProtoWriter tagBuilder = new ProtoWriter();
        tagBuilder.tag(1);
        eventBuilderA.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder eventBuilderA2 = FieldDescriptor.builder("eventType");
        ProtoWriter tagBuilder2 = new ProtoWriter();
        tagBuilder2.tag(2);
        eventBuilderA2.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.Builder eventBuilderA3 = FieldDescriptor.builder("errorCode");
        ProtoWriter tagBuilder3 = new ProtoWriter();
        tagBuilder3.tag(3);
        eventBuilderA3.withProperty(tagBuilder3.build()).build();
    }

    @Override // app.core.SharedMarker
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
