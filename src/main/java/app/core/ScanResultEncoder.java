/*
 * Singleton encoder for a message with the fields errorCode, isColdCall, imageInfo and
 * detectorOptions, tagged 1 to 4. When the class initializes, the static block builds one
 * descriptor per field.
 */
package app.core;

public final class ScanResultEncoder implements SharedMarker {
  public static final ScanResultEncoder INSTANCE = new ScanResultEncoder();

  static {
    FieldDescriptor.Builder errorCodeField = FieldDescriptor.builder("errorCode");
    // The tag number is set through ProtoBuilder.tag rather than ProtoWriter.withTag.
    ProtoBuilder errorCodeTag = new ProtoBuilder();
    errorCodeTag.tag(1);
    errorCodeField.withProperty(errorCodeTag.build()).build();
    FieldDescriptor.Builder isColdCallField = FieldDescriptor.builder("isColdCall");
    ProtoBuilder isColdCallTag = new ProtoBuilder();
    isColdCallTag.tag(2);
    isColdCallField.withProperty(isColdCallTag.build()).build();
    FieldDescriptor.Builder imageInfoField = FieldDescriptor.builder("imageInfo");
    ProtoBuilder imageInfoTag = new ProtoBuilder();
    imageInfoTag.tag(3);
    imageInfoField.withProperty(imageInfoTag.build()).build();
    FieldDescriptor.Builder detectorOptionsField = FieldDescriptor.builder("detectorOptions");
    ProtoBuilder detectorOptionsTag = new ProtoBuilder();
    detectorOptionsTag.tag(4);
    detectorOptionsField.withProperty(detectorOptionsTag.build()).build();
  }

  /**
   * Passes obj to Casts.checkNull and casts ctx to ValueEncoderContext.
   */
  @Override
  public void accept(Object obj, Object ctx) {
    Casts.checkNull(obj);
    ValueEncoderContext context = (ValueEncoderContext) ctx;
    throw null;
  }
}
