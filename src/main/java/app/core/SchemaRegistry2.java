/*
 * Chooses and builds the schema for a given message class. Message info comes from a composite of
 * the library's message info factory and a descriptor-based factory found by reflection, with an
 * empty factory as the fallback. createSchema takes one of three paths: message-set wire format,
 * lite messages, or full messages. The lite and full paths each split on proto2 syntax, and only
 * proto2 is given the SchemaProvider schema; the other syntax passes null in that slot.
 */
package app.core;

import java.lang.reflect.Method;

public final class SchemaRegistry2 implements SchemaCreator {
  public static final InfoFactory DEFAULT_FACTORY = new EmptyInfoFactory();

  public final InfoFactory messageInfoFactory;

  public SchemaRegistry2() {
    this(new CompositeMessageInfoFactory(MessageInfoFactory.getInstance(), getDefaultFactory()));
  }

  public SchemaRegistry2(InfoFactory messageInfoFactory) {
    // A null factory is rejected through ProtoChecks.checkNotNull with the name
    // "messageInfoFactory".
    this.messageInfoFactory = (InfoFactory)ProtoChecks.checkNotNull(messageInfoFactory, "messageInfoFactory");
  }

  public static InfoFactory getDefaultFactory() {
    InfoFactory result;
    try {
      // The class is loaded by name so it need not be present; any exception,
      // ClassNotFoundException included, falls back to DEFAULT_FACTORY.
      Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
      Method method = clazz.getDeclaredMethod("getInstance");
      result = (InfoFactory)method.invoke(null);
    } catch (Exception e) {
      result = DEFAULT_FACTORY;
    }

    return result;
  }

  public static boolean isProto2(MessageInfoData messageInfo) {
    return messageInfo.getSyntax() == SyntaxVersion.PROTO2;
  }

  @Override
  public final ProtoSchema createSchema(Class msgClass) {
    SchemaHelpers.requireGeneratedMessage(msgClass);
    MessageInfoData messageInfo = this.messageInfoFactory.messageInfoFor(msgClass);
    // Message-set format is checked first, so such messages never take the field-by-field paths
    // below.
    if (messageInfo.isMessageSetWireFormat()) {
      // Lite classes pair with the lite unknown-field and lite schemas, and all other classes with
      // the proto2 and full ones.
      return GeneratedMessageLite.class.isAssignableFrom(msgClass)
              ? SetWireSchema.newSchema(SchemaHelpers.liteUnknownFieldSchema(), SchemaProvider.getLiteSchema(), messageInfo.getDefaultInstance())
              : SetWireSchema.newSchema(SchemaHelpers.proto2UnknownFieldSchema(), SchemaProvider.getFullSchema(), messageInfo.getDefaultInstance());
    } else if (GeneratedMessageLite.class.isAssignableFrom(msgClass)) {
      // Lite messages use the unsafe memory accessor, while full messages below use the safe one.
      return isProto2(messageInfo)
              ? FieldMessageSchema.newSchema(
              msgClass,
              messageInfo,
              InstanceSchemas.lite(),
              MemoryAccessor.getUnsafeAccessor(),
              SchemaHelpers.liteUnknownFieldSchema(),
              SchemaProvider.getLiteSchema(), MapSchemas.lite())
              : FieldMessageSchema.newSchema(
              msgClass,
              messageInfo,
              InstanceSchemas.lite(),
              MemoryAccessor.getUnsafeAccessor(),
              SchemaHelpers.liteUnknownFieldSchema(),
              null,
              MapSchemas.lite());
    } else {
      // Full messages without proto2 syntax use the proto3 unknown-field schema.
      return isProto2(messageInfo)
              ? FieldMessageSchema.newSchema(
              msgClass,
              messageInfo,
              InstanceSchemas.full(),
              MemoryAccessor.getSafeAccessor(),
              SchemaHelpers.proto2UnknownFieldSchema(),
              SchemaProvider.getFullSchema(),
              MapSchemas.full())
              : FieldMessageSchema.newSchema(
              msgClass,
              messageInfo,
              InstanceSchemas.full(),
              MemoryAccessor.getSafeAccessor(),
              SchemaHelpers.proto3UnknownFieldSchema(),
              null,
              MapSchemas.full());
    }
  }

}
