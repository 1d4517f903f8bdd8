package app.core;

public final class ProtoDefaultMessage extends GeneratedMessageBase implements MessageLiteMarker{

    private static final ProtoDefaultMessage DEFAULT_INSTANCE;

    public static ProtoDefaultMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new ProtoDefaultMessage();

        GeneratedMessageBase.registerDefaultInstance(ProtoDefaultMessage.class,
                DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0001\0", null);
            case 3:
                return new ProtoDefaultMessage();
            case 4:
                return new MessageBuilder2(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
