/*
 * Lite protobuf-style message with a shared default instance, a lazily created parser and a
 * Builder. Only setting config is exposed. Setting it records the value and marks bit 4 of
 * bitField0, and the Builder routes its setter through the static setConfigOn. dynamicMethod is
 * the single dispatcher the LiteMessage base calls for creating instances, builders, message info,
 * the default instance and the parser.
 */
package app.core;

public final class MailSession extends LiteMessage implements LiteMessageOrBuilder {
  private static final MailSession defaultInstance;
  /**
   * Volatile so that the double-checked creation in dynamicMethod publishes a fully built parser
   * to other threads.
   */
  private static volatile LazyParser parser;
  /**
   * Presence bits for the fields; setConfig sets bit 4, the value 4.
   */
  private int bitField0;
  private int status;
  private ConfigSettings config;
  private DetectorSettings detectorSettings;
  private ImageSettings imageSettings;
  private boolean flagged;

  public static Builder newBuilder() {
    return (Builder) defaultInstance.createBuilder();
  }

  public static void setConfigOn(MailSession session, ConfigSettings value) {
    session.setConfig(value);
  }

  public static MailSession getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * A non-null value is stored, and its presence bit is turned on with a bitwise OR, so repeated
   * calls leave the bit set.
   */
  public final void setConfig(ConfigSettings value) {
    if (value != null) {
      this.config = value;
      bitField0 |= 4;
    } else {
      throw null;
    }
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Method numbers are 1-based and are mapped through EnumSwitchMap.methodOrdinals. A number
    // with no case here throws UnsupportedOperationException.
    switch (EnumSwitchMap.methodOrdinals[method - 1]) {
      case 1:
        return new MailSession();
      case 2:
        return new Builder((EnumSwitchMap) null);
      case 3:
        {
          Object[] types = new Object[]{"", "", "", "", "", ""};
          return LiteMessage.newMessageInfo(defaultInstance, "", types);
        }
      case 4:
        return defaultInstance;
      case 5:
        {
          // Double-checked locking: the volatile field is read once without the lock and read
          // again inside it, so only one InstanceParser is created even when threads race.
          LazyParser current = parser;
          if (current == null) {
            Object created;
            synchronized (MailSession.class) {
              created = parser;
              if (created == null) {
                created = new LiteMessage.InstanceParser(defaultInstance);
                parser = (LazyParser) created;
              }
            }
            return created;
          }
          return current;
        }
      case 6:
        // A byte value of 1 is returned for this request.
        return (byte) 1;
      case 7:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  static {
    // The default instance is created and registered when the class loads, so getDefaultInstance
    // and newBuilder never see null.
    MailSession instance = new MailSession();
    defaultInstance = instance;
    LiteMessage.registerDefaultInstance(MailSession.class, instance);
  }

  public static final class Builder extends LiteMessage.MessageBuilder implements LiteMessageOrBuilder {
    public Builder() {
      super(MailSession.getDefaultInstance());
    }

    public final Builder setConfig(ConfigSettings value) {
      // If a message was already built from this builder, copyOnWriteInternal runs first, so
      // setting a field does not change the built message.
      if (this.isBuilt) {
        this.copyOnWriteInternal();
        this.isBuilt = false;
      }

      MailSession.setConfigOn((MailSession) this.instance, value);
      return this;
    }

    /**
     * The switch-map argument is ignored, and the builder is the same as one made with the
     * no-argument constructor.
     */
    public Builder(EnumSwitchMap switchMap) {
      this();
    }
  }
}
