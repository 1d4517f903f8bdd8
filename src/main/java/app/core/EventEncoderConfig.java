package app.core;

/**
 * Shared singleton; the static block runs once when the class loads.
 */
public final class EventEncoderConfig implements SharedMarker {
  public static final EventEncoderConfig INSTANCE = new EventEncoderConfig();

  // Builds the tagged field descriptions; the results are not kept.
  static {
    // Tags 1 to 4 follow declaration order: errorCode, imageInfo, isColdCall, params.
    FieldSpec.Builder errorCodeField = FieldSpec.builder("errorCode");
    TagSpec errorCodeTag = new TagSpec();
    errorCodeTag.setTag(1);
    errorCodeField.withTag(errorCodeTag.build()).build();
    FieldSpec.Builder imageInfoField = FieldSpec.builder("imageInfo");
    TagSpec imageInfoTag = new TagSpec();
    imageInfoTag.setTag(2);
    imageInfoField.withTag(imageInfoTag.build()).build();
    FieldSpec.Builder coldCallField = FieldSpec.builder("isColdCall");
    TagSpec coldCallTag = new TagSpec();
    coldCallTag.setTag(3);
    coldCallField.withTag(coldCallTag.build()).build();
    FieldSpec.Builder paramsField = FieldSpec.builder("params");
    TagSpec paramsTag = new TagSpec();
    paramsTag.setTag(4);
    paramsField.withTag(paramsTag.build()).build();
  }

  @Override
  public final void encode(Object value, Object target) {
    ArgumentChecks.check(value);
    ValueEncoderContext context = (ValueEncoderContext) target;
    throw null;
  }
}
