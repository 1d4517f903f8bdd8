/*
 * Listener source that also exposes its listeners as a Set.
 */
package app.core;

import java.util.Set;

public abstract interface ListenerSet extends ListenerSource {
    public abstract Set getListeners();
}
