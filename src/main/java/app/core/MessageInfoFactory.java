/*
 * Supplies schema info for message classes that extend GeneratedMessageLite, through a shared
 * INSTANCE. isSupported applies the same subclass test that messageInfoFor checks first.
 */
package app.core;

public final class MessageInfoFactory implements MessageInfoSource {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    public static MessageInfoFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class cls) {
        // Classes outside GeneratedMessageLite are rejected before any lookup, with the class name
        // in the message.
        if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
            String name = cls.getName();
            throw new IllegalArgumentException(
                    name.length() != 0 ? "Unsupported message type: ".concat(name)
                            : new String("Unsupported message type: "));
        }
        try {
            // Asks the class's default instance for BUILD_MESSAGE_INFO and casts the result. Any
            // exception from that is rethrown as a RuntimeException that keeps it as the cause.
            return (MessageSchemaInfo) GeneratedMessageLite.getDefaultInstance(cls.asSubclass(GeneratedMessageLite.class))
                    .dynamicMethod(GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO, null, null);
        } catch (Exception e) {
            String name = cls.getName();
            throw new RuntimeException(
                    name.length() != 0
                            ? "Unable to get message info for ".concat(name)
                            : new String("Unable to get message info for "),
                    e);
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        return GeneratedMessageLite.class.isAssignableFrom(cls);
    }
}
