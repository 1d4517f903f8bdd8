package app.core;

import java.util.LinkedHashSet;

/** A set that keeps its entries in the order they came (the people of a notification, a request's scopes). */
public class ScopeSet extends LinkedHashSet<Object> {
    public ScopeSet() {
    }

    public ScopeSet(int capacity) {
        super(capacity);
    }
}
