/*
 * Abstract holder for one string value plus named string entries, with getters and setters for
 * both.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public abstract class ValueStore {
    public String value;
    public final Map entries = new HashMap();
    /** The entries, as the virtual account inquiry names them. */
    public final Map extras = entries;

    public String getValue() {
        return this.value;
    }

    public String getEntry(String name) {
        return (String) this.entries.get(name);
    }

    /**
     * Returns the value previously stored under name, or null if there was none.
     */
    public String putEntry(String name, String value) {
        return (String) this.entries.put(name, value);
    }

    public void setValue(String value) {
        this.value = value;
    }
}
