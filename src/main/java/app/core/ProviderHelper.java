package app.core;

/**
 * Contains a helper method for creating a {@link ValueProvider}.
 */
public abstract class ProviderHelper {

  /**
   * Delegates directly to ValueProvider.from with no extra logic.
   */
  public static ValueProvider create(Clock2 clock) {
    return ValueProvider.from(clock);
  }

}
