package app.core;

public final class NameTypeVersionSchema implements SharedMarker {

  /**
   * One shared instance; the class holds no per-instance state.
   */
  public static final NameTypeVersionSchema INSTANCE = new NameTypeVersionSchema();

  public static final EventRegistry nameField;

  public static final EventRegistry typeField;

  public static final EventRegistry versionField;

  public static final EventRegistry featureLevelField;

  static {
    // Tags run 1 to 4 in declaration order: name, type, version, featureLevel. Keep each tag
    // unique when adding a field.
    EventRegistry.EventBuilder nameBuilder = EventRegistry.builder("name");
    EventTag nameTag = new EventTag();
    nameTag.tag(1);
    nameField = nameBuilder.withProperty(nameTag.build()).build();

    EventRegistry.EventBuilder typeBuilder = EventRegistry.builder("type");
    EventTag typeTag = new EventTag();
    typeTag.tag(2);
    typeField = typeBuilder.withProperty(typeTag.build()).build();

    EventRegistry.EventBuilder versionBuilder = EventRegistry.builder("version");
    EventTag versionTag = new EventTag();
    versionTag.tag(3);
    versionField = versionBuilder.withProperty(versionTag.build()).build();

    EventRegistry.EventBuilder featureLevelBuilder = EventRegistry.builder("featureLevel");
    EventTag featureLevelTag = new EventTag();
    featureLevelTag.tag(4);
    featureLevelField = featureLevelBuilder.withProperty(featureLevelTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderContext2) {
    // The value is null-checked before the context is cast.
    Casts.checkNull(value);
    ValueEncoderContext encoderContext = (ValueEncoderContext) encoderContext2;
    throw null;
  }
}
