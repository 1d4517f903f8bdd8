/*
 * Message type whose static initializer creates a shared default instance and registers it with
 * k70.p when the class loads. The k method maps an operation code through
 * EnumSwitchMap.ordinalMap. Depending on the mapped case, it returns a new instance, a new
 * Builder, k70.m's result, the default instance, a lazily created parser, the byte 1 or null. Any
 * other mapped value throws UnsupportedOperationException.
 */
package app.core;

public final class ProtoMessage extends k70 implements X90 {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile Ca0 PARSER;
    private int bitField0;
    private int bitField1;
    private int bitField2;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        k70.p(ProtoMessage.class, protoMessage);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the requested message operation.
    @Override
    public final Object k(final int n, final Object o, final Object o2) {
        // n is 1-based: n-1 indexes the map, so an n outside its range throws
        // ArrayIndexOutOfBoundsException before any case runs.
        switch (EnumSwitchMap.ordinalMap[n - 1]) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 7: {
                return null;
            }
            case 6: {
                return (byte) 1;
            }
            case 5: {
                Ca0 parser;
                // Double-checked locking: the volatile field lets a published parser be seen
                // without the lock, and the second read under the lock stops two racing threads
                // from each creating one.
                if ((parser = ProtoMessage.PARSER) == null) {
                    synchronized (ProtoMessage.class) {
                        parser = ProtoMessage.PARSER;
                        if (parser == null) {
                            parser = new k70.a(ProtoMessage.DEFAULT_INSTANCE);
                            ProtoMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 4: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            case 3: {
                final Object[] objects = {"", "", ""};
                return k70.m(ProtoMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 2: {
                return new Builder(null);
            }
            case 1: {
                return new ProtoMessage();
            }
        }
    }

    public static final class Builder extends k70.b implements X90 {
        public Builder() {
            super(ProtoMessage.getDefaultInstance());
        }

        /**
         * Delegates to the no-argument constructor, so the argument plays no part and case 2 can
         * pass null.
         */
        public Builder(final EnumSwitchMap enumSwitchMap) {
            this();
        }
    }
}
