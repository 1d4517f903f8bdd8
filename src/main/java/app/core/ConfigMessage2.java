/*
 * Defines a lite protobuf-style message with six float fields and an int bit field. When the class
 * loads, its shared default instance is created and registered with LiteMessage. dispatch answers
 * the runtime's numbered requests, and Builder starts from that default instance.
 */
package app.core;

public final class ConfigMessage2 extends LiteMessage implements LiteMessageOrBuilder {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile LazyParser PARSER;
    private int bitField0;
    private float valueD;
    private float valueE;
    private float valueF;
    private float valueG;
    private float valueH;
    private float valueI;

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        // The index is read as ordinalMap[i - 1], so i must be at least 1 and within the map. The
        // mapped value picks the operation: 1 new message, 2 builder, 3 message info, 4 default
        // instance, 5 parser, 6 the byte 1, 7 null. Any other value throws
        // UnsupportedOperationException.
        switch (EnumSwitchMap.ordinalMap[i - 1]) {
            case 1:
                return new ConfigMessage2();
            case 2:
                return new Builder(null);
            case 3:
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read once outside the lock and
                // again inside it. This publishes a single DefaultParser even when threads race.
                LazyParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends LiteMessage.BaseBuilder implements LiteMessageOrBuilder {
        public Builder() {
            super(ConfigMessage2.getDefaultInstance());
        }

        /**
         * The map argument is ignored; this constructor delegates to the no-argument one, just as
         * dispatch's case 2 does when it passes null.
         */
        public Builder(EnumSwitchMap map) {
            this();
        }
    }
}
