package app.core;

/**
 * The shared adapters.
 */
public abstract class JsonAdapters {
    /** Reads and writes element trees. */
    public static final JsonElementAdapter TREE = JsonElementAdapter.INSTANCE;
}
