/*
 * Supplies a String from StringModule through one shared provider instance, and requires that
 * value to be non-null.
 */
package app.core;

public final class NonNullStringProvider implements ValueSupplier {
  public static NonNullStringProvider create() {
    return Holder.getInstance();
  }

  public static String provideNonNull() {
    // The module's value passes through Checks.checkNotNull with the message used when a
    // non-@Nullable @Provides method yields null.
    return (String) Checks.checkNotNull(
        StringModule.provideValue(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideNonNull();
  }

  public abstract static class Holder {
    /**
     * Created when Holder is first loaded, so create returns the same object on every call.
     */
    public static final NonNullStringProvider INSTANCE = new NonNullStringProvider();

    public static NonNullStringProvider getInstance() {
      return INSTANCE;
    }
  }
}
