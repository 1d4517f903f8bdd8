/*
 * Static logging helpers that prefix a name into an Android log tag and check Log.isLoggable at a
 * given priority before formatting the message.
 */
package app.core;

import android.util.Log;

public abstract class RuntimeLogger {
  public static String tag(String name) {
    // Capacity name.length() + 10 covers the nine-character "TRuntime." prefix, so "net" gives
    // "TRuntime.net".
    StringBuilder builder = new StringBuilder(name.length() + 10);
    builder.append("TRuntime.");
    builder.append(name);
    return builder.toString();
  }

  public static void info(String name, String format, Object arg) {
    // Priority 4 is Log.INFO; warn, error and debug below use 5, 6 and 3, that is WARN, ERROR and
    // DEBUG.
    if (Log.isLoggable(tag(name), 4)) {
      String.format(format, arg);
    }

  }

  public static void warn(String name, String format, Object arg) {
    if (Log.isLoggable(tag(name), 5)) {
      String.format(format, arg);
    }

  }

  public static void error(String name, String message, Throwable throwable) {
    Log.isLoggable(tag(name), 6);
  }

  public static void debug(String name, String format, Object arg) {
    if (Log.isLoggable(tag(name), 3)) {
      String.format(format, arg);
    }

  }

  public static void debugVarargs(String name, String format, Object ... args) {
    if (Log.isLoggable(tag(name), 3)) {
      String.format(format, args);
    }

  }
}
