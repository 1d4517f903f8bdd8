package app.core;

public final class InferenceLogEncoder3 implements SharedMarker {
    public static final InferenceLogEncoder3 INSTANCE;

    static {
        InferenceLogEncoder3 inferenceLogEncoder3 = new InferenceLogEncoder3();
        INSTANCE = inferenceLogEncoder3;
        EventRegistry.EventBuilder eventBuilderA = EventRegistry.builder("inferenceCommonLogEvent");
        FieldTagBuilder tagBuilder = new FieldTagBuilder();
        tagBuilder.tag(1);
        eventBuilderA.withProperty(tagBuilder.build()).build();
        EventRegistry.EventBuilder eventBuilderA2 = EventRegistry.builder("options");
        FieldTagBuilder tagBuilder2 = new FieldTagBuilder();
        tagBuilder2.tag(2);
        eventBuilderA2.withProperty(tagBuilder2.build()).build();
        EventRegistry.EventBuilder eventBuilderA3 = EventRegistry.builder("imageInfo");
        FieldTagBuilder tagBuilder3 = new FieldTagBuilder();
        tagBuilder3.tag(3);
        eventBuilderA3.withProperty(tagBuilder3.build()).build();
    }

    @Override // app.core.SharedMarker
    public final void encode(Object obj, Object obj2) {
        Casts.checkNull(obj);
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        throw null;
    }
}
