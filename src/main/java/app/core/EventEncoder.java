package app.core;

public final class EventEncoder implements SharedMarker {
    public static final EventEncoder INSTANCE = new EventEncoder();
    public static final EncoderField DURATION_MS_DESCRIPTOR;
    public static final EncoderField DETECTOR_OPTIONS_DESCRIPTOR;
    public static final EncoderField EVENT_TYPE_DESCRIPTOR;
    public static final EncoderField ERROR_CODE_DESCRIPTOR;

    static {
        EncoderField.Builder descriptorBuilder = EncoderField.builder("durationMs");
        TagBuilder tagBuilder = new TagBuilder();
        tagBuilder.tag(1);
        DURATION_MS_DESCRIPTOR = descriptorBuilder.withProperty(tagBuilder.build()).build();
        EncoderField.Builder descriptorBuilder2 = EncoderField.builder("detectorOptions");
        TagBuilder tagBuilder2 = new TagBuilder();
        tagBuilder2.tag(2);
        DETECTOR_OPTIONS_DESCRIPTOR = descriptorBuilder2.withProperty(tagBuilder2.build()).build();
        EncoderField.Builder descriptorBuilder3 = EncoderField.builder("eventType");
        TagBuilder tagBuilder3 = new TagBuilder();
        tagBuilder3.tag(3);
        EVENT_TYPE_DESCRIPTOR = descriptorBuilder3.withProperty(tagBuilder3.build()).build();
        EncoderField.Builder descriptorBuilder4 = EncoderField.builder("errorCode");
        TagBuilder tagBuilder4 = new TagBuilder();
        tagBuilder4.tag(4);
        ERROR_CODE_DESCRIPTOR = descriptorBuilder4.withProperty(tagBuilder4.build()).build();
    }

    @Override // SharedMarker
    public final void accept(Object obj, Object obj2) {
        Casts.checkNull(obj);
        EncoderOutput encoderOutput = (EncoderOutput) obj2;
        throw null;
    }
}
