package app.core;

public final class ScanResultEncoder implements SharedMarker {
  public static final ScanResultEncoder INSTANCE = new ScanResultEncoder();

  static {
    // Field tags run 1 to 4 in declaration order: errorCode, isColdCall, imageInfo,
    // detectorOptions. Encoded data identifies fields by these numbers, not by name, so a changed
    // tag no longer matches existing data.
    FieldSpec.Builder errorCodeField = FieldSpec.builder("errorCode");
    ProtobufValue errorCodeTag = new ProtobufValue();
    errorCodeTag.withTag(1);
    errorCodeField.withProperty(errorCodeTag.build()).build();
    FieldSpec.Builder isColdCallField = FieldSpec.builder("isColdCall");
    ProtobufValue isColdCallTag = new ProtobufValue();
    isColdCallTag.withTag(2);
    isColdCallField.withProperty(isColdCallTag.build()).build();
    FieldSpec.Builder imageInfoField = FieldSpec.builder("imageInfo");
    ProtobufValue imageInfoTag = new ProtobufValue();
    imageInfoTag.withTag(3);
    imageInfoField.withProperty(imageInfoTag.build()).build();
    FieldSpec.Builder detectorOptionsField = FieldSpec.builder("detectorOptions");
    ProtobufValue detectorOptionsTag = new ProtobufValue();
    detectorOptionsTag.withTag(4);
    detectorOptionsField.withProperty(detectorOptionsTag.build()).build();
  }

  @Override
  public void accept(Object obj, Object ctx) {
    ValueCheck.check(obj);
    EncoderContext context = (EncoderContext) ctx;
    throw null;
  }
}
