/*
 * Singleton encoder whose static block describes the identifiedLanguages field with tag 1. accept
 * passes the value to Casts.checkNull and casts its context to ValueEncoderContext.
 */
package app.core;

public final class LanguageEncoder implements SharedMarker {
  public static final LanguageEncoder INSTANCE = new LanguageEncoder();

  static {
    FieldDescriptor.Builder identifiedLanguages = FieldDescriptor.builder("identifiedLanguages");
    ProtoBuilder identifiedLanguagesTag = new ProtoBuilder();
    identifiedLanguagesTag.tag(1);
    identifiedLanguages.withProperty(identifiedLanguagesTag.build()).build();
  }

  @Override
  public final void accept(Object value, Object encoderContext) {
    Casts.checkNull(value);
    ValueEncoderContext context = (ValueEncoderContext) encoderContext;
    throw null;
  }
}
