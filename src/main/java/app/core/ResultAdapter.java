/*
 * Singleton adapter holding two field descriptors, named "result" and "ok" with tag numbers 1 and
 * 2, built once when the class loads. Its accept method passes the first argument to
 * Casts.checkNull and casts the second to ValueEncoderContext before reaching the throw below.
 */
package app.core;

public final class ResultAdapter
  implements SharedMarker
{
  public static final ResultAdapter INSTANCE = new ResultAdapter();
  public static final FieldDescriptor resultKey;
  public static final FieldDescriptor okKey;

  static
  {
    // Each descriptor is a named builder combined with a tag whose number is set on a ProtoWriter
    // and then built.
    FieldDescriptor.Builder localEventBuilder1 = FieldDescriptor.builder("result");
    ProtoWriter localTagBuilder1 = new ProtoWriter();
    localTagBuilder1.setNumber(1);
    FieldDescriptor.Builder localEventBuilder2 = localEventBuilder1.withTag(localTagBuilder1.build());
    resultKey = localEventBuilder2.build();
    FieldDescriptor.Builder localEventBuilder3 = FieldDescriptor.builder("ok");
    ProtoWriter localTagBuilder2 = new ProtoWriter();
    localTagBuilder2.setNumber(2);
    FieldDescriptor.Builder localEventBuilder4 = localEventBuilder3.withTag(localTagBuilder2.build());
    okKey = localEventBuilder4.build();
  }

  @Override
  public final void accept(Object paramObject1, Object paramObject2)
  {
    Casts.checkNull(paramObject1);
    ValueEncoderContext localValueEncoderContext = (ValueEncoderContext)paramObject2;
    // Always fails with a NullPointerException.
    throw null;
  }
}
