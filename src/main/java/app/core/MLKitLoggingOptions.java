/*
 * Immutable value that holds a library name, a Firelog flag and an event type, and compares by
 * value with any LoggingOptions.
 */
package app.core;

public final class MLKitLoggingOptions extends LoggingOptions {
  public MLKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType, EncoderBase encoder) {
    this.libraryName = libraryName;
    this.enableFirelog = enableFirelog;
    this.firelogEventType = firelogEventType;
  }

  @Override
  public final String getLibraryName() {
    return this.libraryName;
  }

  @Override
  public final boolean isEnableFirelog() {
    return this.enableFirelog;
  }

  @Override
  public final int getFirelogEventType() {
    return this.firelogEventType;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Compares through the getters, so any LoggingOptions implementation with equal values counts
    // as equal.
    if (obj instanceof LoggingOptions) {
      LoggingOptions other = (LoggingOptions) obj;
      return this.libraryName.equals(other.getLibraryName()) && this.enableFirelog == other.isEnableFirelog() && this.firelogEventType == other.getFirelogEventType();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // true maps to 1231 and false to 1237. For example, flag true and type 5 give ((((h ^ 1000003)
    // * 1000003) ^ 1231) * 1000003) ^ 5, where h is the name's hash.
    return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
  }

  @Override
  public final String toString() {
    String str = this.libraryName;
    boolean z = this.enableFirelog;
    return "MLKitLoggingOptions{libraryName=" + str + ", enableFirelog=" + z + ", firelogEventType=" + this.firelogEventType + "}";
  }

  public final String libraryName;
  public final boolean enableFirelog;
  public final int firelogEventType;
}
