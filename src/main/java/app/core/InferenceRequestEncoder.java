package app.core;

public final class InferenceRequestEncoder implements SharedMarker {
  public static final InferenceRequestEncoder INSTANCE = new InferenceRequestEncoder();

  static {
    // Tags are 1 for inferenceCommonLogEvent, 2 for options and 3 for imageInfo. Encoded data
    // matches fields by these numbers, so they must stay stable.
    FieldSpec.Builder inferenceCommonLogEventField = FieldSpec.builder("inferenceCommonLogEvent");
    ProtobufValue inferenceCommonLogEventTag = new ProtobufValue();
    inferenceCommonLogEventTag.withTag(1);
    inferenceCommonLogEventField.withProperty(inferenceCommonLogEventTag.build()).build();
    FieldSpec.Builder optionsField = FieldSpec.builder("options");
    ProtobufValue optionsTag = new ProtobufValue();
    optionsTag.withTag(2);
    optionsField.withProperty(optionsTag.build()).build();
    FieldSpec.Builder imageInfoField = FieldSpec.builder("imageInfo");
    ProtobufValue imageInfoTag = new ProtobufValue();
    imageInfoTag.withTag(3);
    imageInfoField.withProperty(imageInfoTag.build()).build();
  }

  @Override
  public void accept(Object obj, Object ctx) {
    ValueCheck.check(obj);
    EncoderContext context = (EncoderContext) ctx;
    throw null;
  }
}
