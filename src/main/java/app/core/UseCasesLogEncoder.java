/*
 * Encodes use-case log events through one shared INSTANCE. When the class loads, its static block
 * describes an event field named useCases with tag 1.
 */
package app.core;

public final class UseCasesLogEncoder implements EventEncoder {
    public static final UseCasesLogEncoder INSTANCE = new UseCasesLogEncoder();

    static {
        EventBuilder.Builder useCasesEvent = EventBuilder.create("useCases");
        ProtoWriter useCasesWriter = new ProtoWriter();
        useCasesWriter.setTag(1);
        useCasesEvent.setSchema(useCasesWriter.build()).build();
    }

    @Override
    public final void encode(Object input, Object context) {
        Casts.checkNull(input);
        EventEncoderContext encoderContext = (EventEncoderContext) context;
        throw null;
    }
}
