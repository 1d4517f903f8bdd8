/*
 * Singleton field encoder whose class initializer builds three FieldDescriptor objects, tagged 1,
 * 2 and 3, without storing them.
 */
package app.core;

public final class EventDescriptors implements SharedMarker {
  public static final EventDescriptors INSTANCE = new EventDescriptors();

  static {
    FieldDescriptor.Builder events =
        FieldDescriptor.builder("inferenceCommonLogEvent");
    ProtoWriter writer = new ProtoWriter();
    writer.tag(1);
    events.withProperty(writer.build()).build();
  }
  static {
    FieldDescriptor.Builder events = FieldDescriptor.builder("options");
    ProtoWriter writer = new ProtoWriter();
    writer.tag(2);
    events.withProperty(writer.build()).build();
  }
  static {
    FieldDescriptor.Builder events = FieldDescriptor.builder("imageInfo");
    ProtoWriter writer = new ProtoWriter();
    writer.tag(3);
    events.withProperty(writer.build()).build();
  }

  @Override
  public final void accept(Object obj, Object encoderContext) {
    // Checks obj with Casts.checkNull and casts the context, then throws NullPointerException on
    // every call.
    Casts.checkNull(obj);

    final ValueEncoderContext context = (ValueEncoderContext) encoderContext;
    throw new NullPointerException();
  }
}
