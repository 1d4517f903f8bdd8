package app.core;

public final class DetectorLogEncoder implements SharedMarker {
  public static final DetectorLogEncoder INSTANCE = new DetectorLogEncoder();

  public static final FieldSpec errorCodeDescriptor;
  public static final FieldSpec isColdCallDescriptor;
  public static final FieldSpec imageInfoDescriptor;
  public static final FieldSpec detectorOptionsDescriptor;

  static {
    FieldSpec.Builder errorCodeBuilder = FieldSpec.of("errorCode");
    FieldTagBuilder errorCodeTag = new FieldTagBuilder();
    errorCodeTag.setTag(1);
    errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    FieldSpec.Builder isColdCallBuilder = FieldSpec.of("isColdCall");
    FieldTagBuilder isColdCallTag = new FieldTagBuilder();
    isColdCallTag.setTag(2);
    isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
    FieldSpec.Builder imageInfoBuilder = FieldSpec.of("imageInfo");
    FieldTagBuilder imageInfoTag = new FieldTagBuilder();
    imageInfoTag.setTag(3);
    imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    FieldSpec.Builder detectorOptionsBuilder = FieldSpec.of("detectorOptions");
    FieldTagBuilder detectorOptionsTag = new FieldTagBuilder();
    detectorOptionsTag.setTag(4);
    detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderCtx) {
    Casts.checkNull(value);
    EncoderContext ctx = (EncoderContext) encoderCtx;
    throw null;
  }
}
