package app.core;

public final class FlagChecker implements FilterCheck {
    /**
     * Shared stateless instance. A flag counts as set when flagValue is non-zero.
     */
    public static final FilterCheck INSTANCE = new FlagChecker();

    @Override
    public final boolean isFlagSet(int flags) {
        return FlagUtils.flagValue(flags) != 0;
    }
}
