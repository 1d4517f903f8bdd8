/*
 * Singleton encoder whose class initialisation builds two field descriptors, options with tag
 * number 1 and errorCode with tag number 2. accept passes its first argument to Casts.checkNull
 * and casts its second argument to a ValueEncoderContext.
 */
package app.core;

public final class ErrorEventEncoder2 implements SharedMarker {
  public static final ErrorEventEncoder2 INSTANCE = new ErrorEventEncoder2();

  static {
    FieldDescriptor.Builder optionsBuilder = FieldDescriptor.of("options");
    ProtoWriter optionsTag = new ProtoWriter();
    optionsTag.setNumber(1);
    optionsBuilder.withProperty(optionsTag.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.of("errorCode");
    ProtoWriter errorCodeTag = new ProtoWriter();
    errorCodeTag.setNumber(2);
    errorCodeBuilder.withProperty(errorCodeTag.build()).build();
  }

  @Override
  public final void accept(Object obj0, Object obj1) {
    Casts.checkNull(obj0);
    ValueEncoderContext context = (ValueEncoderContext) obj1;
    throw null;
  }
}
