/*
 * Singleton encoder whose static block describes one field, detectionType, with tag 1. accept
 * passes the value to Casts.checkNull and casts its context to ValueEncoderContext.
 */
package app.core;

public final class DetectionTypeEncoder2 implements SharedMarker {
  public static final DetectionTypeEncoder2 INSTANCE = new DetectionTypeEncoder2();

  static {
    FieldDescriptor.Builder detectionType = FieldDescriptor.builder("detectionType");
    ProtoBuilder detectionTypeTag = new ProtoBuilder();
    detectionTypeTag.tag(1);
    detectionType.withProperty(detectionTypeTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderContext) {
    Casts.checkNull(value);
    ValueEncoderContext context = (ValueEncoderContext) encoderContext;
    throw null;
  }
}
