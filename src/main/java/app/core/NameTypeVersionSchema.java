/*
 * Shared schema with four field descriptors, name, type, version and featureLevel, tagged 1 to 4
 * and kept in public static fields for other code to read. The static block runs once at class
 * load, attaching each ProtoWriter-built tag to its builder. accept checks the value with
 * Casts.checkNull and casts its context to ValueEncoderContext.
 */
package app.core;

public final class NameTypeVersionSchema implements SharedMarker {

  /**
   * INSTANCE is created before the static block runs, so the four descriptor fields are still null
   * while it is constructed.
   */
  public static final NameTypeVersionSchema INSTANCE = new NameTypeVersionSchema();

  public static final FieldDescriptor nameField;

  public static final FieldDescriptor typeField;

  public static final FieldDescriptor versionField;

  public static final FieldDescriptor featureLevelField;

  static {
    FieldDescriptor.Builder nameBuilder = FieldDescriptor.builder("name");
    ProtoWriter nameTag = new ProtoWriter();
    nameTag.tag(1);
    nameField = nameBuilder.withProperty(nameTag.build()).build();

    FieldDescriptor.Builder typeBuilder = FieldDescriptor.builder("type");
    ProtoWriter typeTag = new ProtoWriter();
    typeTag.tag(2);
    typeField = typeBuilder.withProperty(typeTag.build()).build();

    FieldDescriptor.Builder versionBuilder = FieldDescriptor.builder("version");
    ProtoWriter versionTag = new ProtoWriter();
    versionTag.tag(3);
    versionField = versionBuilder.withProperty(versionTag.build()).build();

    FieldDescriptor.Builder featureLevelBuilder = FieldDescriptor.builder("featureLevel");
    ProtoWriter featureLevelTag = new ProtoWriter();
    featureLevelTag.tag(4);
    featureLevelField = featureLevelBuilder.withProperty(featureLevelTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderContext2) {
    Casts.checkNull(value);
    ValueEncoderContext encoderContext = (ValueEncoderContext) encoderContext2;
    throw null;
  }
}
