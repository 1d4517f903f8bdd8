package app.core;

/** Registered result callbacks, one Entry each. */
public final class CallbackRegistry {
    /** One registered callback. */
    public static final class Entry {
    }
}
