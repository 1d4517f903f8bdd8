/*
 * Holds a shared INSTANCE and two static field descriptors, confidence with tag 1 and languageCode
 * with tag 2. Each is built from a named builder plus a ProtoWriter carrying its tag. accept
 * checks value and casts target to ValueEncoderContext.
 */
package app.core;

public final class LanguageIdEncoder implements SharedMarker {
  public final static LanguageIdEncoder INSTANCE = new LanguageIdEncoder();
  public final static FieldDescriptor confidenceDescriptor;
  public final static FieldDescriptor languageCodeDescriptor;

  static {
    FieldDescriptor.Builder confidenceBuilder = FieldDescriptor.builder("confidence");
    ProtoWriter confidenceTag = new ProtoWriter();
    confidenceTag.tag(1);
    confidenceDescriptor = confidenceBuilder.withProperty(confidenceTag.build()).build();
    FieldDescriptor.Builder languageCodeBuilder = FieldDescriptor.builder("languageCode");
    ProtoWriter languageCodeTag = new ProtoWriter();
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
