package app.core;

/**
 * Proto tags: confidence 1, languageCode 2. Tags define the encoded field numbers, so they must
 * stay fixed for data already written.
 */
public final class LanguageIdEncoder implements SharedMarker {
  public final static LanguageIdEncoder INSTANCE = new LanguageIdEncoder();
  public final static EventRegistry confidenceDescriptor;
  public final static EventRegistry languageCodeDescriptor;

  static {
    EventRegistry.Builder confidenceBuilder = EventRegistry.builder("confidence");
    ProtoFieldBuilder confidenceTag = new ProtoFieldBuilder();
    confidenceTag.tag(1);
    confidenceDescriptor = confidenceBuilder.withProperty(confidenceTag.build()).build();
    EventRegistry.Builder languageCodeBuilder = EventRegistry.builder("languageCode");
    ProtoFieldBuilder languageCodeTag = new ProtoFieldBuilder();
    languageCodeTag.tag(2);
    languageCodeDescriptor = languageCodeBuilder.withProperty(languageCodeTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object target) {
    Casts.checkNull(value);
    ValueEncoderContext context = (ValueEncoderContext) target;
    throw null;
  }
}
