/*
 * Builds a CompositeRecord starting from its default instance. mergeFrom builds the given part
 * builder and stores the result as the primary part, and mergeFromByteString does the same for the
 * secondary part. Each calls copyOnWrite before writing and returns this, so calls can be chained.
 */
package app.core;

/** Builder for {@link CompositeRecord}. */
public final class MessageBuilder extends GeneratedBuilder
        implements MessageLiteMarker {
          /**
           * The tag argument is ignored.
           */
          public MessageBuilder(BuilderTag tag) {
            super(CompositeRecord.getDefaultInstance());
          }

          public final MessageBuilder mergeFrom(PrimaryPartBuilder value) {
            copyOnWrite();
            CompositeRecord.setPrimaryPart((CompositeRecord) this.instance, (PrimaryPart) value.build());
            return this;
          }

          public final MessageBuilder mergeFromByteString(SecondaryPartBuilder value) {
            copyOnWrite();
            CompositeRecord.setSecondaryPart((CompositeRecord) this.instance, (SecondaryPart) value.build());
            return this;
          }
        }
