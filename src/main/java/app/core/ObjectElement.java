package app.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An object of the JSON element tree; its members keep the order in which they were added.
 */
public final class ObjectElement extends IdentityBase {
    public final LinkedHashMap<String, IdentityBase> members = new LinkedHashMap<String, IdentityBase>();

    /** Adds or replaces a member; a Java null is stored as the null element. */
    public void w(String name, IdentityBase value) {
        members.put(name, value == null ? ClassIdentity.INSTANCE : value);
    }

    /** The members, in order. */
    public Set<Map.Entry<String, IdentityBase>> x() {
        return members.entrySet();
    }
}
