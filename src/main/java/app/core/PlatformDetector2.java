/*
 * Looks up two classes by name once, when the class loads. isRealAndroid is true only when
 * libcore.io.Memory loads and the Robolectric class does not.
 */
package app.core;

public abstract class PlatformDetector2 {
  public static final Class memoryClass = loadClassOrNull("libcore.io.Memory");
  public static final boolean robolectricPresent = (loadClassOrNull("org.robolectric.Robolectric") != null);

  public static Class loadClassOrNull(String name) {
    try {
      return Class.forName(name);
    } catch (Throwable e) {
      return null;
    }
  }

  public static boolean isRealAndroid() {
    return (getMemoryClass() != null) && !robolectricPresent;
  }

  public static Class getMemoryClass() {
    return memoryClass;
  }
}
