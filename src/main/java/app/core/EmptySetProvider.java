/*
 * Returns Collections.emptySet(), an immutable empty set, on every get call.
 */
package app.core;

import java.util.Collections;

public final class EmptySetProvider implements ValueProvider2 {
    @Override
    public final Object get() {
        return Collections.emptySet();
    }
}
