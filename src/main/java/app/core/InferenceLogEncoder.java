package app.core;

public final class InferenceLogEncoder implements SharedMarker {
  public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

  static {
    FieldSpec.Builder inferenceCommonLogEventBuilder = FieldSpec.of("inferenceCommonLogEvent");
    ProtoTagBuilder inferenceCommonLogEventTag = new ProtoTagBuilder();
    inferenceCommonLogEventTag.setTag(1);
    inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventTag.build()).build();
    FieldSpec.Builder imageInfoBuilder = FieldSpec.of("imageInfo");
    ProtoTagBuilder imageInfoTag = new ProtoTagBuilder();
    imageInfoTag.setTag(2);
    imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    FieldSpec.Builder detectorOptionsBuilder = FieldSpec.of("detectorOptions");
    ProtoTagBuilder detectorOptionsTag = new ProtoTagBuilder();
    detectorOptionsTag.setTag(3);
    detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderCtx) {
    Casts.checkNull(value);
    EncoderContext ctx = (EncoderContext) encoderCtx;
    throw null;
  }
}
