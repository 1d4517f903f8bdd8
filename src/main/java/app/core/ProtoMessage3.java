/*
 * Message type with one shared default instance, which is registered with GeneratedMessageBase
 * when the class loads. dynamicMethod answers an operation code by returning a new instance, the
 * default instance, message info, a handler or a constant.
 */
package app.core;

public final class ProtoMessage3 extends GeneratedMessageBase implements MessageLiteMarker {
  private static final ProtoMessage3 defaultInstance = new ProtoMessage3();
  private int bitField0;
  private int memoSize_;

  static {
    GeneratedMessageBase.registerDefaultInstance(
        ProtoMessage3.class, defaultInstance);
  }

  public static ProtoMessage3 getDefaultInstance() {
    return defaultInstance;
  }

  // The requested operation arrives as a one-based code.
  @Override
  public final Object dynamicMethod(
      int method,
      Object arg0, Object arg1) {
    // Subtracting one shifts the cases, so code 4 reaches case 3 and gets a new instance, code 6
    // gets the default instance, and code 1 reaches case 0 and gets the byte 1.
    switch (method - 1) {
      case 3: {
        return new ProtoMessage3();
      }
      case 4: {
        return new DefaultServiceHandler(null);
      }
      case 2: {
          Object[] objects = new Object[] {
            "",
            "",
          };
          return newMessageInfo(defaultInstance, "", objects);
      }
      case 5: {
        return defaultInstance;
      }
      case 0:
        return (byte) 1;
      default:
        return null;
    }
  }
}
