/*
 * Offers one shared INSTANCE. Class initialization builds field descriptors for sourceLanguage
 * with proto tag 1 and targetLanguage with proto tag 2.
 */
package app.core;

public final class LanguageEncoder2
		implements SharedMarker {

	public final void accept(Object value, Object contextObject) {
		// The value goes through Casts.checkNull before the context is cast, and a context that is
		// not a ValueEncoderContext fails with ClassCastException.
		Casts.checkNull(value);
		ValueEncoderContext context = (ValueEncoderContext) contextObject;
		throw null;
	}

	public static final LanguageEncoder2 INSTANCE;

	static {
		INSTANCE = new LanguageEncoder2();
		FieldDescriptor.Builder sourceBuilder = FieldDescriptor.builder("sourceLanguage");
		ProtoBuilder sourceProto = new ProtoBuilder();
		sourceProto.tag(1);
		sourceBuilder.withProperty(sourceProto.build()).build();
		FieldDescriptor.Builder targetBuilder = FieldDescriptor.builder("targetLanguage");
		ProtoBuilder targetProto = new ProtoBuilder();
		targetProto.tag(2);
		targetBuilder.withProperty(targetProto.build()).build();
	}

}
