/*
 * Describes detector log events for a field-descriptor based encoder. The static block builds four
 * named descriptors and keeps them as public constants: errorCode, isColdCall, imageInfo and
 * detectorOptions, with tags 1 to 4. The single shared INSTANCE is the callback that receives a
 * value together with its encoding context.
 */
package app.core;

public final class DetectorLogEncoder implements SharedMarker {
  public static final DetectorLogEncoder INSTANCE = new DetectorLogEncoder();

  public static final FieldDescriptor errorCodeDescriptor;
  public static final FieldDescriptor isColdCallDescriptor;
  public static final FieldDescriptor imageInfoDescriptor;
  public static final FieldDescriptor detectorOptionsDescriptor;

  static {
    // Each descriptor pairs a field name with a property that a ProtoWriter builds, and the tag
    // set on the writer is the field's number. Here errorCode is field 1 and detectorOptions is
    // field 4, so changing a tag changes the encoded layout.
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.of("errorCode");
    ProtoWriter errorCodeTag = new ProtoWriter();
    errorCodeTag.setTag(1);
    errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.of("isColdCall");
    ProtoWriter isColdCallTag = new ProtoWriter();
    isColdCallTag.setTag(2);
    isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.of("imageInfo");
    ProtoWriter imageInfoTag = new ProtoWriter();
    imageInfoTag.setTag(3);
    imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.of("detectorOptions");
    ProtoWriter detectorOptionsTag = new ProtoWriter();
    detectorOptionsTag.setTag(4);
    detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderCtx) {
    // The value passes through Casts.checkNull before the context is cast. A context that is not a
    // ValueEncoderContext fails here with ClassCastException.
    Casts.checkNull(value);
    ValueEncoderContext ctx = (ValueEncoderContext) encoderCtx;
    throw null;
  }
}
