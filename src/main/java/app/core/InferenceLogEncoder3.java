/*
 * Singleton encoder for an inference log event made of three fields, each named and given a proto
 * tag when the class is initialized. INSTANCE is assigned before any field descriptor is built.
 */
package app.core;

public final class InferenceLogEncoder3 implements SharedMarker {
    public static final InferenceLogEncoder3 INSTANCE;

    static {
        InferenceLogEncoder3 inferenceLogEncoder3 = new InferenceLogEncoder3();
        INSTANCE = inferenceLogEncoder3;
        // Field names are paired with tags in order: inferenceCommonLogEvent is 1, options is 2
        // and imageInfo is 3.
        FieldDescriptor.Builder eventBuilderA = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoWriter tagBuilder = new ProtoWriter();
        tagBuilder.tag(1);
        eventBuilderA.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder eventBuilderA2 = FieldDescriptor.builder("options");
        ProtoWriter tagBuilder2 = new ProtoWriter();
        tagBuilder2.tag(2);
        eventBuilderA2.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.Builder eventBuilderA3 = FieldDescriptor.builder("imageInfo");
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
