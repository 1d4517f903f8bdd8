package app.core;

/** A context made of elements, each found by its key. */
public interface ExecutionContext {
    /** The key an element of the context is found by. */
    interface Key {
    }

    /** One element of the context. */
    interface Element {
    }
}
