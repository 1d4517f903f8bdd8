package app.core;

public final class ResultAdapter
  implements SharedMarker.Serializer
{
  public static final ResultAdapter INSTANCE = new ResultAdapter();
  public static final EventRegistry resultKey;
  public static final EventRegistry okKey;

  /**
   * Field descriptors "result" and "ok" carry tag numbers 1 and 2.
   */
  static
  {
    EventRegistry.EventBuilder localEventBuilder1 = EventRegistry.builder("result");
    TagBuilder localTagBuilder1 = new TagBuilder();
    localTagBuilder1.setNumber(1);
    EventRegistry.EventBuilder localEventBuilder2 = localEventBuilder1.withTag(localTagBuilder1.build());
    resultKey = localEventBuilder2.build();
    EventRegistry.EventBuilder localEventBuilder3 = EventRegistry.builder("ok");
    TagBuilder localTagBuilder2 = new TagBuilder();
    localTagBuilder2.setNumber(2);
    EventRegistry.EventBuilder localEventBuilder4 = localEventBuilder3.withTag(localTagBuilder2.build());
    okKey = localEventBuilder4.build();
  }

  @Override
  public final void accept(Object paramObject1, Object paramObject2)
  {
    Casts.checkNull(paramObject1);
    // The second argument must be a ValueEncoderContext, or the cast throws ClassCastException.
    ValueEncoderContext localValueEncoderContext = (ValueEncoderContext)paramObject2;
    // Always fails with a NullPointerException.
    throw null;
  }
}
