package app.core;

import java.util.LinkedHashSet;

/**
 * A set of names (scopes, notification actions) kept in the order they were added.
 */
public final class ScopeSet extends LinkedHashSet {
    public ScopeSet() {
    }

    public ScopeSet(int capacity) {
        super(capacity);
    }
}
