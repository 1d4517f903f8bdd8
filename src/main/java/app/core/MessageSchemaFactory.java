/*
 * Chooses a MessageCodec for a message class from the TypeInfo its factory reports. Message sets
 * get a MessageSetCodec; other types get a ReflectiveMessageCodec, with lite or full helpers
 * picked by whether the class extends LiteMessageBase and extension support varied by proto3
 * syntax. The no-argument constructor pairs the generated factory with whatever
 * createDefaultFactory can load.
 */
package app.core;

import java.lang.reflect.Method;

/** Creates {@link MessageCodec} instances for message classes. */
public final class MessageSchemaFactory implements SchemaProvider {

  /**
   * Fallback used whenever the descriptor-based factory cannot be loaded.
   */
  public static final TypeInfoFactory DEFAULT_FACTORY = new EmptyTypeInfoFactory();

  public final TypeInfoFactory factory;

  public MessageSchemaFactory() {
    this(new CompositeTypeInfoFactory(GeneratedTypeInfoFactory.getInstance(), createDefaultFactory()));
  }

  public MessageSchemaFactory(TypeInfoFactory messageInfoFactory) {
    factory = (TypeInfoFactory) ProtoInternal.checkNotNullWithMessage(messageInfoFactory, "messageInfoFactory");
  }

  @Override
  public final MessageCodec createSchema(Class messageType) {
    // The type is validated before its TypeInfo is looked up.
    SchemaHelpers.requireSupportedType(messageType);
    TypeInfo messageInfo = factory.infoFor(messageType);
    // Message-set types take their unknown-field schema and extension provider from the lite or
    // full family, matching the class.
    if (messageInfo.isMessageSet()) {
      if (LiteMessageBase.class.isAssignableFrom(messageType)) {
        return MessageSetCodec.create(
            SchemaHelpers.liteUnknownFieldSchema(), ExtensionSchemaProvider.lite(), messageInfo.getDefaultInstance());
      }
      return MessageSetCodec.create(
          SchemaHelpers.unknownFieldSchema(), ExtensionSchemaProvider.full(), messageInfo.getDefaultInstance());
    }

    if (LiteMessageBase.class.isAssignableFrom(messageType)) {
      // Only non-proto3 messages get an extension provider here; proto3 passes null.
      if (!isProto3(messageInfo)) {
        return ReflectiveMessageCodec.create(
            messageType, messageInfo, InstanceFactories.lite(), ListFieldHandler.lite(),
            SchemaHelpers.liteUnknownFieldSchema(), ExtensionSchemaProvider.lite(), MapFieldHandlers.lite());
      }
      return ReflectiveMessageCodec.create(
          messageType, messageInfo, InstanceFactories.lite(), ListFieldHandler.lite(),
          SchemaHelpers.liteUnknownFieldSchema(), null, MapFieldHandlers.lite());
    } else {
      if (isProto3(messageInfo)) {
        return ReflectiveMessageCodec.create(
            messageType, messageInfo, InstanceFactories.full(), ListFieldHandler.full(),
            SchemaHelpers.unknownFieldSchema(), ExtensionSchemaProvider.full(), MapFieldHandlers.full());
      }
      return ReflectiveMessageCodec.create(
          messageType, messageInfo, InstanceFactories.full(), ListFieldHandler.full(),
          SchemaHelpers.basicUnknownFieldSchema(), null, MapFieldHandlers.full());
    }
  }

  /**
   * Any syntax value other than PROTO3 gives false.
   */
  public static boolean isProto3(TypeInfo messageInfo) {
    return messageInfo.getSyntax() == LiteMessageBase.Syntax.PROTO3;
  }

  /** Returns the descriptor-based factory when it is on the class path, else the default one. */
  public static TypeInfoFactory createDefaultFactory() {
    try {
      // Every failure, whether the class is absent, the method missing, the call throwing or the
      // cast failing, lands in the catch and yields DEFAULT_FACTORY.
      Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
      Method method = clazz.getDeclaredMethod("getInstance");
      return (TypeInfoFactory) method.invoke(null);
    } catch (Exception e) {
      return DEFAULT_FACTORY;
    }
  }
}
