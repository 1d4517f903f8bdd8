/*
 * Immutable map over a flat array that alternates keys and values, holding zero or one entry.
 * EMPTY has size 0, and create takes the first key and value of the passed array. Lookups and the
 * key, value and entry views all read that shared array, with keys at offset 0 and values at
 * offset 1.
 */
package app.core;

public final class Um0 extends CompactImmutableMap {
    public static final CompactImmutableMap EMPTY = new Um0(null, new Object[0], 0);
    public final transient Object[] keysAndValues;
    public final transient int size;

    public Um0(Object unused, Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    public static Um0 create(int n, Object[] entries, MapBuilder builder) {
        Object key = entries[0];
        // getClass() throws NullPointerException for a null key or value, before the entry check
        // runs.
        key.getClass();
        Object value = entries[1];
        value.getClass();
        EntryChecks.checkEntryNotNull(key, value);
        return new Um0(null, entries, 1);
    }

    public final CompactImmutableCollection createValues() {
        return new KeyOrValueList(this.keysAndValues, 1, this.size);
    }

    public final CompactImmutableSet createEntrySet() {
        return new EntrySetView(this, this.keysAndValues, 0, this.size);
    }

    public final CompactImmutableSet createKeySet() {
        return new Ql0(this, new KeyOrValueList(this.keysAndValues, 0, this.size));
    }

    public final Object get(Object obj) {
        Object value;
        // A null key or an empty map gives null; otherwise only a key equal to slot 0 returns slot
        // 1.
        if (obj != null && this.size == 1) {
            Object key = this.keysAndValues[0];
            if (key.equals(obj)) {
                value = this.keysAndValues[1];
                value.getClass();
            } else {
                value = null;
            }
        } else {
            value = null;
        }
        return value == null ? null : value;
    }

    public final int size() {
        return this.size;
    }
}
