/*
 * A singleton encoder whose static block builds five field descriptors: errorCode, hasResult,
 * isColdCall, imageInfo and detectorOptions. Each one gets a property that holds its tag number, 1
 * to 5 in that order.
 */
package app.core;

public final class FieldDescriptorRegistry implements SharedMarker {
  public static final FieldDescriptorRegistry INSTANCE = new FieldDescriptorRegistry();

  // Builds the descriptors of the encoded fields, each tagged with its field number.
  static {
    FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
    ProtoWriter errorCodeTag = new ProtoWriter();
    errorCodeTag.tag(1);
    errorCode.withProperty(errorCodeTag.build()).build();

    FieldDescriptor.Builder hasResult = FieldDescriptor.builder("hasResult");
    ProtoWriter hasResultTag = new ProtoWriter();
    hasResultTag.tag(2);
    hasResult.withProperty(hasResultTag.build()).build();

    FieldDescriptor.Builder isColdCall = FieldDescriptor.builder("isColdCall");
    ProtoWriter isColdCallTag = new ProtoWriter();
    isColdCallTag.tag(3);
    isColdCall.withProperty(isColdCallTag.build()).build();

    FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
    ProtoWriter imageInfoTag = new ProtoWriter();
    imageInfoTag.tag(4);
    imageInfo.withProperty(imageInfoTag.build()).build();

    FieldDescriptor.Builder detectorOptions = FieldDescriptor.builder("detectorOptions");
    ProtoWriter detectorOptionsTag = new ProtoWriter();
    detectorOptionsTag.tag(5);
    detectorOptions.withProperty(detectorOptionsTag.build()).build();
  }

  @Override
  public final void accept(Object obj, Object o) {
    // The first argument is passed to Casts.checkNull before anything else is done.
    Casts.checkNull(obj);

    // The second argument must be a ValueEncoderContext, or this cast throws ClassCastException.
    ValueEncoderContext ctx = (ValueEncoderContext) o;
    throw null;
  }
}
