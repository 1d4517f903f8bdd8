package app.core;

import android.content.SharedPreferences;

/**
 * Reads string flags from {@link SharedPreferences}, falling back to the default value.
 */
public abstract class FlagReader extends FlagSource {
  /**
   * Any Exception from the loader makes the method return defaultValue, so callers get a value
   * instead of the exception.
   */
  public static String getStringFlag(SharedPreferences preferences, String key, String defaultValue) {
    try {
      return (String) CallableRunner.run(new StringFlagLoader(preferences, key, defaultValue));
    } catch (Exception e) {
      String valueOf = String.valueOf(e.getMessage());
      if (valueOf.length() != 0) {
        "Flag value not available, returning default: ".concat(valueOf);
      }
      return defaultValue;
    }
  }
}
