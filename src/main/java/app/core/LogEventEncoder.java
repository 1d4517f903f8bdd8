/*
 * Singleton holding two field descriptors, stageId with tag 1 and device with tag 2. Both are
 * built once in the static initializer, each tagged through its own ProtoWriter.
 */
package app.core;

public final class LogEventEncoder implements SharedMarker {
  public static final LogEventEncoder INSTANCE = new LogEventEncoder();
  public static final FieldDescriptor stageIdDescriptor;
  public static final FieldDescriptor deviceDescriptor;

  @Override
  public final void accept(Object obj, Object obj2) {
    // obj is checked before obj2 is cast; an obj2 that is not a ValueEncoderContext makes the cast
    // throw ClassCastException.
    Casts.checkNull(obj);
    ValueEncoderContext encoderContext = (ValueEncoderContext) obj2;
    throw null;
  }

  static {
    FieldDescriptor.Builder builder = FieldDescriptor.builder("stageId");
    ProtoWriter tagBuilder = new ProtoWriter();
    tagBuilder.tag(1);
    stageIdDescriptor = builder.withProperty(tagBuilder.build()).build();
    builder = FieldDescriptor.builder("device");
    tagBuilder = new ProtoWriter();
    tagBuilder.tag(2);
    deviceDescriptor = builder.withProperty(tagBuilder.build()).build();
  }
}
