/*
 * Message type with field defaults (mode -1, empty payload and label, enabled and visible true)
 * and one shared default instance, which is registered with GeneratedMessageBase when the class
 * loads. dispatchMethod serves the base class's generic operations by type code.
 */
package app.core;

public final class PreferenceProto extends GeneratedMessageBase implements MessageLiteMarker {
  private static final PreferenceProto DEFAULT_INSTANCE = new PreferenceProto();
  private int bitField0;
  private boolean uintCode;
  private int index;
  private boolean hidden;
  private int count;
  private int amountCode;
  private boolean locked;
  private int mode = -1;
  private ByteSegment payload = ByteSegment.EMPTY;
  private String label = "";
  private boolean enabled = true;
  private boolean visible = true;

  static {
    GeneratedMessageBase.registerDefaultInstance(PreferenceProto.class, DEFAULT_INSTANCE);
  }

  public static PreferenceProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the generated-message operations selected by the given index.
  @Override
  public final Object dispatchMethod(int type, Object arg0, Object arg1) {
    // The switch is on type-1: type 1 answers byte 1, type 3 the message info built from the table
    // below, type 4 a new message, type 5 a new builder and type 6 the default instance; type 2
    // and any other code give null.
    switch (type - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[] {
                "",
                "",
                "",
                "",
                ModeVerifier.INSTANCE,
                "",
                "",
                "",
                "",
                "",
                "",
                ValidLevelChecker.INSTANCE,
                "",
                ValidLevelChecker.INSTANCE,
                "",
        };
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new PreferenceProto();
      case 4:
        return new PreferenceProtoBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
