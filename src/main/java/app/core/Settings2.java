package app.core;

public final class Settings2 {

  /**
   * EMPTY wraps a null value, since the builder starts with value unset.
   */
  public static final Settings2 EMPTY =
      new SettingsBuilder().build();

  public final Clock2 value;

  public Settings2(Clock2 value) {
    this.value = value;
  }

  /** The wrapped {@link Clock2}. */
  public Clock2 getValue() {
    return value;
  }

  /** Returns a new {@link SettingsBuilder} for {@link Settings2}. */
  public static SettingsBuilder newBuilder() {
    return new SettingsBuilder();
  }

  /** Builder for {@link Settings2}. */

  public static final class SettingsBuilder {
    public Clock2 value = null;

    public Settings2 build() {
      // build does no validation, so the result may wrap null. Each call returns a new Settings2
      // with the builder's current value.
      Settings2 result = new Settings2(value);
      return result;
    }

    /** Sets the wrapped {@link Clock2}. */
    public SettingsBuilder setValue(Clock2 value) {
      this.value = value;
      return this;
    }
  }
}
