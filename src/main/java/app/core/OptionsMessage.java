/*
 * A message type whose default instance is created and registered with GeneratedMessageBase when
 * the class loads. dispatchMethod answers numbered requests: 1 returns the byte 1, 3 returns
 * message info, 4 a new message, 5 a new builder, 6 the shared default instance, and any other
 * number returns null.
 */
package app.core;

public final class OptionsMessage extends GeneratedMessageBase
        implements MessageLiteMarker {
  private static final OptionsMessage DEFAULT_INSTANCE;

  private int bitField;
  private DetectorOptions detectorOptions;

  private ProtoList extras = GeneratedMessageBase.emptyList();

  private ImageInfo imageInfo;


  static {
    DEFAULT_INSTANCE = new OptionsMessage();
    GeneratedMessageBase.registerDefaultInstance(OptionsMessage.class, DEFAULT_INSTANCE);
  }

  public static OptionsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dispatchMethod(int methodToInvoke, Object arg1, Object arg2) {
    // The switch works on the request number minus one, so request 2 falls to default and returns
    // null.
    switch(methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objectInfo =
                new Object[] {
                  "", "",
                  ExtraEntry.class,
                  "",
                  ""
                };

        return GeneratedMessageBase.newMessageInfo(
                DEFAULT_INSTANCE, "", objectInfo);
      case 3:
        return new OptionsMessage();
      case 4:
        return new OptionsMessageBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
