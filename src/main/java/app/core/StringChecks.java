package app.core;

/** The string check that {@link Strings} hands on. */
public final class StringChecks {

    /** True for null and for the empty string. */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
