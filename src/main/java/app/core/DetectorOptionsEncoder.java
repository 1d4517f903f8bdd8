/*
 * Singleton encoder whose static block describes three fields by tag: detectorOptions as 1,
 * errorCode as 2 and durationMs as 3. Each descriptor is made the same way: a builder named after
 * the field, a ProtoBuilder given the tag, and the built tag attached as a property.
 */
package app.core;

public final class DetectorOptionsEncoder implements SharedMarker {
  public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

  static {
    FieldDescriptor.Builder detectorOptions = FieldDescriptor.builder("detectorOptions");
    ProtoBuilder detectorOptionsTag = new ProtoBuilder();
    detectorOptionsTag.tag(1);
    detectorOptions.withProperty(detectorOptionsTag.build()).build();
    FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
    ProtoBuilder errorCodeTag = new ProtoBuilder();
    errorCodeTag.tag(2);
    errorCode.withProperty(errorCodeTag.build()).build();
    FieldDescriptor.Builder durationMs = FieldDescriptor.builder("durationMs");
    ProtoBuilder durationMsTag = new ProtoBuilder();
    durationMsTag.tag(3);
    durationMs.withProperty(durationMsTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderContext) {
    Casts.checkNull(value);
    ValueEncoderContext context = (ValueEncoderContext) encoderContext;
    throw null;
  }
}
